/*
 * Buys a product via a "buy_product" call, sending the product id, the MD5_32 hash of the login
 * password and, when a user is logged in, that user's token.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.BuyProductReqEntity;
import com.tortetec.zhongyi.entity.BuyProductResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.MathUtils;
import com.tortetec.zhongyi.utils.MathUtils.MD5Type;

public class BuyProductRequest extends BaseRequest<BuyProductResEntity> {

	private BuyProductReqEntity request = new BuyProductReqEntity();
	private String password;

	public BuyProductRequest(ResponseListener<BuyProductResEntity> listener) {
		super(listener, BuyProductResEntity.class);
	}

	public void setProductId(String product_id) {
		request.product_id = product_id;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	protected String getRequestType() {
		return "buy_product";
	}

	@Override
	protected String getRequestBody() {
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		// With no profile the token field is left untouched and the call is still sent.
		if (profile != null) {
			request.token = profile.token;
		}
		// The password is hashed only here; setPassword keeps the plain value until then.
		request.login_password = MathUtils.md5(password, MD5Type.MD5_32);
		return JSON.toJSONString(request);
	}

}
