/*
 * Builds a get_ad_info request for one ad id, which setAdId writes straight into the entity.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.GetAdInfoReqEntity;
import com.tortetec.zhongyi.entity.GetAdInfoResEntity;

public class GetAdInfoRequest extends BaseRequest<GetAdInfoResEntity> {

	private GetAdInfoReqEntity request;

	public GetAdInfoRequest(ResponseListener<GetAdInfoResEntity> callback) {
		super(callback, GetAdInfoResEntity.class);
		request = new GetAdInfoReqEntity();
	}

	public void setAdId(String adId) {
		request.ad_id = adId;
	}

	@Override
	protected String getRequestType() {
		return "get_ad_info";
	}

	@Override
	protected String getRequestBody() {
		// The token is set only when a user profile exists. Otherwise the token field keeps
		// whatever it held, so this request can be built with no profile.
		if(ZhongYiApplication.getInstance().getUserProfile() != null){
			request.token = ZhongYiApplication.getInstance().getUserProfile().token;
		}
		return JSON.toJSONString(request);
	}

}
