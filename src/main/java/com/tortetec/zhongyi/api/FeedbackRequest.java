/*
 * Sends the feedback entity given at construction as a feedback request. The body is that entity
 * serialized with fastjson, with no token or other fields added.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.FeedbackEntity;
import com.tortetec.zhongyi.entity.FeedbackResEntity;

public class FeedbackRequest extends BaseRequest<FeedbackResEntity> {
	private FeedbackEntity feedback;

	public FeedbackRequest(
			ResponseListener<FeedbackResEntity> responseListener,
			FeedbackEntity feedback) {
		super(responseListener, FeedbackResEntity.class);
		this.feedback = feedback;
	}

	@Override
	protected String getRequestType() {
		return "feedback";
	}

	@Override
	protected String getRequestBody() {
		return JSON.toJSONString(feedback);
	}

}
