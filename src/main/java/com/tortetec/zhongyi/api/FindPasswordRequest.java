/*
 * Builds a find_login_password request from a user name, a verification code and a new password.
 * All three are held as given until the body is built.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.FindPasswordReqEntity;
import com.tortetec.zhongyi.entity.FindPasswordResEntity;
import com.tortetec.zhongyi.utils.MathUtils;

public class FindPasswordRequest extends BaseRequest<FindPasswordResEntity> {

	private FindPasswordReqEntity request;
	private String userName;
	private String verifyCode;
	private String newPassword;

	public FindPasswordRequest(ResponseListener<FindPasswordResEntity> callback) {
		super(callback, FindPasswordResEntity.class);
		request = new FindPasswordReqEntity();
	}

	public void setCredentials(String userName, String verifyCode,
			String newPassword) {
		this.userName = userName;
		this.verifyCode = verifyCode;
		this.newPassword = newPassword;
	}

	@Override
	protected String getRequestType() {
		return "find_login_password";
	}

	@Override
	protected String getRequestBody() {
		request.user_name = userName;
		request.verify_code = verifyCode;
		// Only the new password is hashed, as an MD5_32 digest. The user name and verify code are
		// sent unchanged, and no token is added.
		request.new_passwrod = MathUtils.md5(newPassword, MathUtils.MD5Type.MD5_32);
		return JSON.toJSONString(request);
	}
}
