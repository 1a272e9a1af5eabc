/*
 * Sends a caller-built user-info entity as an edit_user_info request, after stamping the current
 * user's token onto it.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.EditUserReqEntity;
import com.tortetec.zhongyi.entity.EditUserResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class EditUserRequest extends BaseRequest<EditUserResEntity> {

	private EditUserReqEntity request;

	public EditUserRequest(ResponseListener<EditUserResEntity> callback) {
		super(callback, EditUserResEntity.class);
	}
	
	public void setRequest(EditUserReqEntity request){
		this.request = request;
	}

	@Override
	protected String getRequestType() {
		return "edit_user_info";
	}

	@Override
	protected String getRequestBody() {
		UserProfile user = ZhongYiApplication.getInstance().getUserProfile();
		// This writes into the very entity passed to setRequest, so the caller's object also ends
		// up holding the token. setRequest has to be called first.
		request.token  = user.token;
		return JSON.toJSONString(request);
	}

	
}
