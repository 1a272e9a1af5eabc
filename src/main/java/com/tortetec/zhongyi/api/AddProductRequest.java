/*
 * Submits a product as an "add_product" call. The product data and a plain password are held until
 * the body is built. At that point the password is hashed with the MD5_32 variant and the current
 * user's token is added, then the whole entity is serialized to JSON.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.AddProductReqEntity;
import com.tortetec.zhongyi.entity.AddProductReqEntity.Data;
import com.tortetec.zhongyi.entity.AddProductResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.MathUtils;

public class AddProductRequest extends BaseRequest<AddProductResEntity> {

	private AddProductReqEntity request = new AddProductReqEntity();
	/**
	 * Plain password as given by the caller; it is hashed only inside getRequestBody.
	 */
	private String password;

	public AddProductRequest(ResponseListener<AddProductResEntity> listener) {
		super(listener, AddProductResEntity.class);
	}

	public void setProductAndPassword(Data product, String password) {
		request.datas = product;
		this.password = password;
	}

	@Override
	protected String getRequestType() {
		return "add_product";
	}

	@Override
	protected String getRequestBody() {
		// Hashing happens at body-build time, so a password changed through the setter before
		// sending is the one hashed.
		request.login_password = MathUtils.md5(password,
				MathUtils.MD5Type.MD5_32);
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		request.token = profile.token;
		return JSON.toJSONString(request);
	}

}
