/*
 * Unfollows an object via a "cancle_attention" call. The target id and type go straight into the
 * entity when set, and the current user's token is added when the body is built.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.CancelAttentionReqEntity;
import com.tortetec.zhongyi.entity.CancelAttentionResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class CancelAttentionRequest extends BaseRequest<CancelAttentionResEntity> {

	private CancelAttentionReqEntity request = new CancelAttentionReqEntity();

	public CancelAttentionRequest(ResponseListener<CancelAttentionResEntity> listener) {
		super(listener, CancelAttentionResEntity.class);
	}

	/**
	 * Unlike AttentionRequest, the values are written into the entity at once rather than held in
	 * separate fields.
	 */
	public void setAttentionTarget(String attention_object_id, int attention_type) {
		request.attention_object_id = attention_object_id;
		request.attention_type = attention_type;
	}

	@Override
	protected String getRequestType() {
		return "cancle_attention";
	}

	@Override
	protected String getRequestBody() {
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		request.token = profile.token;
		return JSON.toJSONString(request);
	}

}
