/*
 * Builds a get_comment request that queries by object id, type and begin value, all set together
 * through setQuery. The body carries no token.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.GetCommentReqEntity;
import com.tortetec.zhongyi.entity.GetCommentResEntity;

public class GetCommentRequest extends BaseRequest<GetCommentResEntity> {
	private GetCommentReqEntity request;

	public GetCommentRequest(ResponseListener<GetCommentResEntity> callback) {
		super(callback, GetCommentResEntity.class);
		request = new GetCommentReqEntity();
	}

	public void setQuery(String objectId, int type, int begin) {
		request.object_id = objectId;
		request.type = type;
		request.begin = begin;
	}

	@Override
	protected String getRequestType() {
		return "get_comment";
	}

	@Override
	protected String getRequestBody() {
		// Serialized as it stands, so any field that setQuery never set keeps the entity's
		// default.
		return JSON.toJSONString(request);
	}
}
