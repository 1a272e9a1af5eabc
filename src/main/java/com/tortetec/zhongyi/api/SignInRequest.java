/*
 * Sends a "sign_in" call whose only content is the current user's token, read from the profile
 * each time the body is built.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.SignInReqEntity;
import com.tortetec.zhongyi.entity.SignInResEntity;

public class SignInRequest extends BaseRequest<SignInResEntity> {

	private SignInReqEntity signInRequest = new SignInReqEntity();

	/**
	 * There is no setter; the request takes no other input.
	 */
	public SignInRequest(ResponseListener<SignInResEntity> listener) {
		super(listener, SignInResEntity.class);
	}

	@Override
	protected String getRequestType() {
		return "sign_in";
	}

	@Override
	protected String getRequestBody() {
		signInRequest.token = ZhongYiApplication.getInstance().getUserProfile()
				.token;
		return JSON.toJSONString(signInRequest);
	}

}
