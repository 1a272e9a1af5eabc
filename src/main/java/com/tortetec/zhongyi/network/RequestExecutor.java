/*
 * Runs a MultipartRequest synchronously on the calling thread, outside any request queue, through
 * a Volley BasicNetwork built on the given HTTP stack or the shared one.
 */
package com.tortetec.zhongyi.network;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;

/**
 * 请求执行器
 * <p>负责网络请求耗时操作的具体实施</p>
 */
public class RequestExecutor {

	private Network network;

	public RequestExecutor() {
		this(null);
	}
	
	/**
	 * @param stack 为空时使用默认的 HTTP 栈
	 * */
	public RequestExecutor(HttpStack stack) {
		if(stack == null) {
			stack = RequestManager.getHttpStack();
		}
		network =  new BasicNetwork(stack);
	}
	
	@SuppressWarnings("rawtypes")
	public Response<?> execute(MultipartRequest<?> request) throws VolleyError {
		// Network failures propagate as VolleyError; the request's error listener and handleError
		// are not called here.
		NetworkResponse data = network.performRequest(request);
		return request.parseNetworkResponse(data);
	}

}
