/*
 * Sends a caller-built shop entity as an edit_user_shop request, after stamping the current user's
 * token onto it.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.EditShopReqEntity;
import com.tortetec.zhongyi.entity.EditShopResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class EditShopRequest extends BaseRequest<EditShopResEntity> {
	private EditShopReqEntity request;

	public EditShopRequest(ResponseListener<EditShopResEntity> responseListener) {
		super(responseListener, EditShopResEntity.class);
	}

	/**
	 * Must be called before the body is built, because getRequestBody writes the token into this
	 * same object.
	 */
	public void setRequest(EditShopReqEntity request) {
		this.request = request;
	}

	@Override
	protected String getRequestType() {
		return "edit_user_shop";
	}

	@Override
	protected String getRequestBody() {
		UserProfile user = ZhongYiApplication.getInstance().getUserProfile();
		request.token = user.token;
		return JSON.toJSONString(request);
	}

}
