/*
 * Sends a "withdrawals_share" call that serializes the constructor's entity as is.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.WithdrawalShareReqEntity;
import com.tortetec.zhongyi.entity.WithdrawalShareResEntity;

public class WithdrawalShareRequest extends BaseRequest<WithdrawalShareResEntity> {

	/**
	 * The field is public, so callers may replace or edit the entity after construction; whatever
	 * it holds when the body is built is sent.
	 */
	public WithdrawalShareReqEntity request;
	
	public WithdrawalShareRequest(
			ResponseListener<WithdrawalShareResEntity> listener, WithdrawalShareReqEntity entity) {
		super(listener, WithdrawalShareResEntity.class);
		request = entity;
	}

	@Override
	protected String getRequestType() {
		return "withdrawals_share";
	}

	@Override
	protected String getRequestBody() {
		return JSON.toJSONString(request);
	}

}
