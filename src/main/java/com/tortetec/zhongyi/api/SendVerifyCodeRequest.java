/*
 * Asks for a verification code through a "send_verify_code" call by serializing the caller's
 * entity; the account field is overwritten from the user profile only for one type value.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.SendVerifyCodeReqEntity;
import com.tortetec.zhongyi.entity.SendVerifyCodeResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class SendVerifyCodeRequest extends BaseRequest<SendVerifyCodeResEntity> {

	private SendVerifyCodeReqEntity request;

	public SendVerifyCodeRequest(
			ResponseListener<SendVerifyCodeResEntity> listener) {
		super(listener, SendVerifyCodeResEntity.class);
	}

	public void setRequest(SendVerifyCodeReqEntity request) {
		this.request = request;
	}

	@Override
	protected String getRequestType() {
		return "send_verify_code";
	}

	@Override
	protected String getRequestBody() {
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		// For any other type the caller's account is sent as is, and the profile is never
		// dereferenced.
		if (request.type == 2) {
			// for type 2 the account is the logged-in user's token
			request.account = profile.token;
		}
		return JSON.toJSONString(request);
	}

}
