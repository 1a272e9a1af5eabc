/*
 * Sends a "top_up" call whose body is the constructor's entity serialized to JSON, with no token
 * added here.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.TopUpReqEntity;
import com.tortetec.zhongyi.entity.TopUpResEntity;

public class TopUpRequest extends BaseRequest<TopUpResEntity> {

	private TopUpReqEntity request;

	public TopUpRequest(ResponseListener<TopUpResEntity> listener,
			TopUpReqEntity request) {
		super(listener, TopUpResEntity.class);
		this.request = request;
	}

	@Override
	protected String getRequestType() {
		return "top_up";
	}

	@Override
	protected String getRequestBody() {
		return JSON.toJSONString(request);
	}

}
