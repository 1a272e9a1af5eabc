/*
 * Cancels an order via a "cancel_order" call, sending the order id, the MD5_32 hash of the login
 * password and the current user's token as one JSON body.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.CancelOrderReqEntity;
import com.tortetec.zhongyi.entity.CancelOrderResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.MathUtils;
import com.tortetec.zhongyi.utils.MathUtils.MD5Type;

public class CancelOrderRequest extends BaseRequest<CancelOrderResEntity> {

	private CancelOrderReqEntity request = new CancelOrderReqEntity();
	private String password;

	public CancelOrderRequest(ResponseListener<CancelOrderResEntity> listener) {
		super(listener, CancelOrderResEntity.class);
	}
	
	/**
	 * Both values are set together; the password stays in plain form in this object until
	 * getRequestBody hashes it.
	 */
	public void setOrderIdAndPassword(String order_id, String password) {
		request.order_id = order_id;
		this.password = password;
	}

	@Override
	protected String getRequestType() {
		return "cancel_order";
	}

	@Override
	protected String getRequestBody() {
		request.login_password = MathUtils.md5(password, MD5Type.MD5_32);
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		request.token = profile.token;
		return JSON.toJSONString(request);
	}

}
