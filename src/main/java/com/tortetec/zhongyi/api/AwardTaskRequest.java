/*
 * Sends an "award_task" call whose body is the constructor's entity serialized to JSON unchanged;
 * no token is added here.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.AwardTaskReqEntity;
import com.tortetec.zhongyi.entity.AwardTaskResEntity;

public class AwardTaskRequest extends BaseRequest<AwardTaskResEntity> {

	private AwardTaskReqEntity request;

	public AwardTaskRequest(ResponseListener<AwardTaskResEntity> listener,
			AwardTaskReqEntity entity) {
		super(listener, AwardTaskResEntity.class);
		request = entity;
	}

	@Override
	protected String getRequestType() {
		return "award_task";
	}

	@Override
	protected String getRequestBody() {
		return JSON.toJSONString(request);
	}

}
