/*
 * Shared base for the API calls: each subclass supplies a type name and a JSON body, and this
 * class sends them as two multipart parts to the same endpoint. The reply is decoded, parsed into
 * the subclass's response class and reported to an optional ResponseListener. onParsed fires
 * during parsing, onSuccess fires on delivery and onError fires on failure.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.constant.CommonUtils;
import com.tortetec.zhongyi.entity.BaseResEntity;
import com.tortetec.zhongyi.network.MultipartRequest;
import com.tortetec.zhongyi.utils.LogUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public abstract class BaseRequest<ResponseEntry> extends
		MultipartRequest<ResponseEntry> {

	private ResponseListener<ResponseEntry> listener;
	private Class<ResponseEntry> responseClass;

	public BaseRequest(ResponseListener<ResponseEntry> listener,
			Class<ResponseEntry> responseClass) {
		// The endpoint comes from the zhongyi.api.url system property when it is set, read each
		// time a request is constructed.
		super(System.getProperty("zhongyi.api.url", "http://server.example//api"), null);
		// With caching off, every call goes to the server instead of reusing a stored reply.
		setShouldCache(false);
		this.listener = listener;
		this.responseClass = responseClass;
	}

	@Override
	public String getUrlSuffix() {
		return null;
	}

	/**
	 * Final so every subclass gets the same two-part layout; getRequestType is called before
	 * getRequestBody, and both run while the entity is built.
	 */
	@Override
	protected final void buildParts(MultipartEntity entity)
			throws UnsupportedEncodingException {
		String requestType = getRequestType();
		String body = getRequestBody();
		LogUtils.logDebug("requestion type:" + requestType);
		entity.addPart("type", new StringBody(requestType, CommonUtils.UTF8));
		entity.addPart("data", new StringBody(body, CommonUtils.UTF8));
	}

	@Override
	public void handleError(VolleyError error) {
		if (listener != null) {
			listener.onError(error);
		}
		LogUtils.logError("requestion error:\n" + error.toString());
	}

	@Override
	public Response<ResponseEntry> parseNetworkResponse(NetworkResponse response) {
		String responseBody = null;
		// Decodes with the charset named in the response headers; if that name is unsupported, it
		// falls back to the platform default charset.
		try {
			responseBody = new String(response.data, HttpHeaderParser
					.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			responseBody = new String(response.data);
		}
		ResponseEntry data = JSON.parseObject(responseBody, responseClass);
		LogUtils.logDebug("response json:\n" + responseBody);
		// onParsed is called here, before onSuccess, on whichever thread Volley parses responses
		// on.
		if (listener != null) {
			listener.onParsed(data);
		}
		return Response.success(data, null);
	}

	@Override
	protected void deliverResponse(ResponseEntry response) {
		// A token error in any BaseResEntity reply clears the stored user profile before the
		// listener runs, so onSuccess already sees the logged-out state.
		if (response instanceof BaseResEntity
				&& ((BaseResEntity) response).isTokenError()) {
			ZhongYiApplication.getInstance().clearUserProfile();
		}
		if (listener != null) {
			listener.onSuccess(response);
		}
	}

	protected abstract String getRequestType();

	protected abstract String getRequestBody();

}
