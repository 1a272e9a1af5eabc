/*
 * Builds a get_ad_detail request for one ad id, with no token in the body.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.GetAdDetailReqEntity;
import com.tortetec.zhongyi.entity.GetAdDetailResEntity;

public class GetAdDetailRequest extends BaseRequest<GetAdDetailResEntity> {
	private GetAdDetailReqEntity request;

	public GetAdDetailRequest(ResponseListener<GetAdDetailResEntity> callback) {
		super(callback, GetAdDetailResEntity.class);
		request = new GetAdDetailReqEntity();
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	private String adId;

	@Override
	protected String getRequestType() {
		return "get_ad_detail";
	}

	@Override
	protected String getRequestBody() {
		// The id is kept in a separate field and copied into the entity only here. setAdId
		// therefore counts if it is called at any time before the body is built.
		request.ad_id = adId;
		return JSON.toJSONString(request);
	}
}
