/*
 * Follows an object via an "attention" call. The target id and type wait in fields and are copied
 * into the request entity, with the current user's token, only when the body is built.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.AttentionReqEntity;
import com.tortetec.zhongyi.entity.AttentionResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class AttentionRequest extends BaseRequest<AttentionResEntity> {

	private AttentionReqEntity request = new AttentionReqEntity();
	private String attentionObjectId;
	private int attentionType;

	public AttentionRequest(ResponseListener<AttentionResEntity> listener) {
		super(listener, AttentionResEntity.class);
	}

	/**
	 * May be called again before sending; only the values present when getRequestBody runs reach
	 * the entity.
	 */
	public void setAttentionTarget(String attention_object_id,
			int attention_type) {
		attentionObjectId = attention_object_id;
		attentionType = attention_type;
	}

	@Override
	protected String getRequestType() {
		return "attention";
	}

	@Override
	protected String getRequestBody() {
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		request.token = profile.token;
		request.attention_object_id = attentionObjectId;
		request.attention_type = attentionType;
		return JSON.toJSONString(request);
	}

}
