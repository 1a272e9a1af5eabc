/*
 * Sends a list_system_message request whose body is a caller-built entity, serialized as it
 * stands.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.GetListMessageReqEntity;
import com.tortetec.zhongyi.entity.GetListMessageResEntity;

public class ListMessageRequest extends BaseRequest<GetListMessageResEntity> {
	/**
	 * This field is public and holds the caller's object by reference, so any change made to it
	 * before the body is built is what gets sent.
	 */
	public GetListMessageReqEntity request;

	public ListMessageRequest(
			ResponseListener<GetListMessageResEntity> callback,
			GetListMessageReqEntity request) {
		super(callback, GetListMessageResEntity.class);
		this.request = request;
	}

	@Override
	protected String getRequestType() {
		return "list_system_message";
	}

	@Override
	protected String getRequestBody() {
		return JSON.toJSONString(request);
	}
}
