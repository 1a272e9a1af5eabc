/*
 * Posts a comment as a "comment" call: the caller's entity is serialized to JSON once the current
 * user's token has been written into it.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.AddCommentReqEntity;
import com.tortetec.zhongyi.entity.AddCommentResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class AddCommentRequest extends BaseRequest<AddCommentResEntity> {

	private AddCommentReqEntity request;

	public AddCommentRequest(ResponseListener<AddCommentResEntity> listener) {
		super(listener, AddCommentResEntity.class);
	}

	/**
	 * Keeps the caller's object rather than a copy; getRequestBody sets its token field, so the
	 * caller sees the token afterwards.
	 */
	public void setComment(AddCommentReqEntity comment) {
		request = comment;
	}

	@Override
	protected String getRequestType() {
		return "comment";
	}

	@Override
	protected String getRequestBody() {
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		request.token = profile.token;
		return JSON.toJSONString(request);
	}

}
