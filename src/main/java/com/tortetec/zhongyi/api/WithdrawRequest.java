/*
 * Sends a "withdrawals" call whose body is the constructor's entity serialized to JSON, with no
 * token or other field added here.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.WithdrawReqEntity;
import com.tortetec.zhongyi.entity.WithdrawResEntity;

public class WithdrawRequest extends BaseRequest<WithdrawResEntity> {

	private WithdrawReqEntity request;

	public WithdrawRequest(ResponseListener<WithdrawResEntity> listener,
			WithdrawReqEntity request) {
		super(listener, WithdrawResEntity.class);
		this.request = request;
	}

	@Override
	protected String getRequestType() {
		return "withdrawals";
	}

	@Override
	protected String getRequestBody() {
		return JSON.toJSONString(request);
	}

}
