/*
 * Registers a user shop via an "add_user_shop" call, sending the caller's entity as JSON with the
 * current user's token written in at send time.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.AddShopReqEntity;
import com.tortetec.zhongyi.entity.AddShopResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class AddShopRequest extends BaseRequest<AddShopResEntity> {

	private AddShopReqEntity request;

	public AddShopRequest(ResponseListener<AddShopResEntity> listener) {
		super(listener, AddShopResEntity.class);
	}

	/**
	 * Must be called before the request is built, because getRequestBody writes the token into
	 * this entity.
	 */
	public void setShop(AddShopReqEntity shop) {
		request = shop;
	}

	@Override
	protected String getRequestType() {
		return "add_user_shop";
	}

	@Override
	protected String getRequestBody() {
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		request.token = profile.token;
		return JSON.toJSONString(request);
	}

}
