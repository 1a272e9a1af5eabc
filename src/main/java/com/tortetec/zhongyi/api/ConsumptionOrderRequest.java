/*
 * Sends a "consumption_order" call that carries an order code and the current user's token.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.ConsumptionOrderReqEntity;
import com.tortetec.zhongyi.entity.ConsumptionOrderResEntity;

public class ConsumptionOrderRequest extends
		BaseRequest<ConsumptionOrderResEntity> {

	private String orderCode;

	public ConsumptionOrderRequest(
			ResponseListener<ConsumptionOrderResEntity> listener) {
		super(listener, ConsumptionOrderResEntity.class);
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	@Override
	protected String getRequestType() {
		return "consumption_order";
	}

	@Override
	protected String getRequestBody() {
		// A fresh entity is made on each body build, so only the code set last and the token
		// current at that moment are sent.
		ConsumptionOrderReqEntity request = new ConsumptionOrderReqEntity();
		request.order_code = orderCode;
		request.token = ZhongYiApplication.getInstance().getUserProfile()
				.token;
		return JSON.toJSONString(request);
	}

}
