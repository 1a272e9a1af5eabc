/*
 * Sends a "third_login" call with an account id, head picture, nickname and sex, plus a password
 * field derived from the id itself; no user token is involved.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.ThirdLoginReqEntity;
import com.tortetec.zhongyi.entity.ThirdLoginResEntity;
import com.tortetec.zhongyi.utils.MathUtils;

public class ThirdLoginRequest extends BaseRequest<ThirdLoginResEntity> {

	private String loginId;
	private String headPic;
	private String nickname;
	private int sex;
	private ThirdLoginReqEntity thirdLoginRequest = new ThirdLoginReqEntity();

	public ThirdLoginRequest(ResponseListener<ThirdLoginResEntity> listener) {
		super(listener, ThirdLoginResEntity.class);
	}

	public void setLoginInfo(String loginId, String headPic, String nickname,
			int sex) {
		this.loginId = loginId;
		this.headPic = headPic;
		this.nickname = nickname;
		this.sex = sex;
	}

	@Override
	protected String getRequestType() {
		return "third_login";
	}

	@Override
	protected String getRequestBody() {
		thirdLoginRequest.id = loginId;
		// The password is the MD5_32 hash of loginId, so it needs no input from the user and is
		// the same on every call for that id.
		thirdLoginRequest.password = MathUtils.md5(loginId,
				MathUtils.MD5Type.MD5_32);
		thirdLoginRequest.head_pic = headPic;
		thirdLoginRequest.nickname = nickname;
		thirdLoginRequest.sex = sex;
		return JSON.toJSONString(thirdLoginRequest);
	}

}
