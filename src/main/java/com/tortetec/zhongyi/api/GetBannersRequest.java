/*
 * Builds a get_banners request whose body is the serialized banner entity.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.GetBannerReqEntity;
import com.tortetec.zhongyi.entity.GetBannersResEntity;

public class GetBannersRequest extends BaseRequest<GetBannersResEntity> {
	private GetBannerReqEntity request;

	public GetBannersRequest(ResponseListener<GetBannersResEntity> callback) {
		super(callback, GetBannersResEntity.class);
		request = new GetBannerReqEntity();
	}

	/**
	 * Takes no argument and always writes banner_type 2. Without this call, the entity's own
	 * default value is sent.
	 */
	public void setBannerType() {
		request.banner_type = 2;
	}

	@Override
	protected String getRequestType() {
		return "get_banners";
	}

	@Override
	protected String getRequestBody() {
		return JSON.toJSONString(request);
	}

}
