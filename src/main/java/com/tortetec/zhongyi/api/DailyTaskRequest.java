/*
 * Fetches daily tasks via a "daily_task" call; the token is passed into the constructor and fixed
 * there, not read from the user profile at send time.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.DailyTaskReqEntity;
import com.tortetec.zhongyi.entity.DailyTaskResEntity;

public class DailyTaskRequest extends BaseRequest<DailyTaskResEntity> {

	private DailyTaskReqEntity request = new DailyTaskReqEntity();

	public DailyTaskRequest(ResponseListener<DailyTaskResEntity> listener,
			String token) {
		super(listener, DailyTaskResEntity.class);
		request.token = token;
	}

	@Override
	protected String getRequestType() {
		return "daily_task";
	}

	@Override
	protected String getRequestBody() {
		return JSON.toJSONString(request);
	}

}
