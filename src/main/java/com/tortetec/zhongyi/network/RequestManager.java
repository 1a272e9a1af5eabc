/*
 * Owns one Volley request queue per instance, built on the shared HTTP stack. Every added request
 * is tagged with the manager's tag, so destroy can cancel all of them before stopping the queue.
 */
package com.tortetec.zhongyi.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.Volley;
import com.tortetec.zhongyi.ZhongYiApplication;

public final class RequestManager {
	/**
	 * One shared HTTP stack for every queue, also handed out by getHttpStack.
	 */
	private static final AppHttpStack httpStack = new AppHttpStack();
	private RequestQueue requestQueue;
	private String tag;
	
	public RequestManager(String tag) { 
		this.tag = tag;
		requestQueue = Volley.newRequestQueue(ZhongYiApplication.getInstance(), httpStack);
	}
	
	public void add(Request<?> request) {
		request.setTag(tag);
		requestQueue.add(request);
	}
	
	public static HttpStack getHttpStack() {
		return httpStack;
	}

	public void destroy() {
		requestQueue.cancelAll(tag);
		requestQueue.stop();
		// Any add after destroy fails with a NullPointerException.
		requestQueue = null;
	}

}
