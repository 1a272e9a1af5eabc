/*
 * Builds a get_main_data request from the user's longitude and latitude, serialized with fastjson
 * without a token.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.GetMainDatReqEntity;
import com.tortetec.zhongyi.entity.GetMainDatResEntity;

public class GetMainDataRequest extends BaseRequest<GetMainDatResEntity> {
	private GetMainDatReqEntity request;

	public GetMainDataRequest(ResponseListener<GetMainDatResEntity> callback) {
		super(callback, GetMainDatResEntity.class);
		this.request = new GetMainDatReqEntity();
	}

	/**
	 * Longitude comes first, so callers must pass the two coordinates in that order or the fields
	 * swap.
	 */
	public void setLocation(double longitude, double latitude) {
		request.user_longitude = longitude;
		request.user_latitude = latitude;
	}

	@Override
	protected String getRequestType() {
		return "get_main_data";
	}

	@Override
	protected String getRequestBody() {
		return JSON.toJSONString(request);
	}

}
