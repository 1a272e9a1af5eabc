package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.BuyProductReqEntity;
import com.tortetec.zhongyi.entity.BuyProductResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class BuyProductRequest extends BaseRequest<BuyProductResEntity> {

	private BuyProductReqEntity request = new BuyProductReqEntity();

	public BuyProductRequest(ResponseListener<BuyProductResEntity> listener) {
		super(listener, BuyProductResEntity.class);
	}

	public void setProductId(String product_id) {
		request.product_id = product_id;
	}

	@Override
	protected String getRequestType() {
		return "buy_product";
	}

	@Override
	protected String getRequestBody() {
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		if (profile != null) {
			request.token = profile.token;
		}
		return JSON.toJSONString(request);
	}

}
