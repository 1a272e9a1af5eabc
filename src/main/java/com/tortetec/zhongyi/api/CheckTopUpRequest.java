/*
 * Sends a "check_top_up" call whose body is the constructor's entity serialized as JSON; no token
 * or other field is added here.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.CheckTopUpReqEntity;
import com.tortetec.zhongyi.entity.CheckTopUpResEntity;

public class CheckTopUpRequest extends BaseRequest<CheckTopUpResEntity> {

	private CheckTopUpReqEntity request;
	
	/**
	 * The entity is held by reference, so changes made to it before the body is built are sent.
	 */
	public CheckTopUpRequest(ResponseListener<CheckTopUpResEntity> listener, CheckTopUpReqEntity req) {
		super(listener, CheckTopUpResEntity.class);
		request = req;
	}

	@Override
	protected String getRequestType() {
		return "check_top_up";
	}

	@Override
	protected String getRequestBody() {
		return JSON.toJSONString(request);
	}

}
