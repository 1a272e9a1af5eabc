/*
 * Sends an "urged_audit_shop" call with a request code and, when a user profile exists, that
 * user's token.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.UrgedAuditShopReqEntity;
import com.tortetec.zhongyi.entity.UrgedAuditShopResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class UrgedAuditShopRequest extends BaseRequest<UrgedAuditShopResEntity> {

	private UrgedAuditShopReqEntity request = new UrgedAuditShopReqEntity();
	
	public UrgedAuditShopRequest(ResponseListener<UrgedAuditShopResEntity> listener) {
		super(listener, UrgedAuditShopResEntity.class);
	}
	
	/**
	 * The code is written into the entity at once; calling again replaces it.
	 */
	public void setRequestCode(String requestCode) {
		request.request_code = requestCode;
	}

	@Override
	protected String getRequestType() {
		return "urged_audit_shop";
	}

	@Override
	protected String getRequestBody() {
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		// With no profile the call still goes out; the token is simply not written.
		if (profile != null)
			request.token = profile.token;
		return JSON.toJSONString(request);
	}

}
