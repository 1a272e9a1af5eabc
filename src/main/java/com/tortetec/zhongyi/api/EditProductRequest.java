/*
 * Builds an edit_product request from caller-supplied product data plus the user's login password.
 * The current token is added when the body is built.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.EditProductReqEntity;
import com.tortetec.zhongyi.entity.EditProductResEntity;
import com.tortetec.zhongyi.utils.MathUtils;

public class EditProductRequest extends BaseRequest<EditProductResEntity> {
	/**
	 * Held as given until getRequestBody hashes it.
	 */
	public String password;
	private EditProductReqEntity request;

	public EditProductRequest(ResponseListener<EditProductResEntity> callback) {
		super(callback, EditProductResEntity.class);
		request = new EditProductReqEntity();
	}

	public void setProductData(EditProductReqEntity.Data datas, String password) {
		request.datas = datas;
		this.password = password;
	}

	@Override
	protected String getRequestType() {
		return "edit_product";
	}

	@Override
	protected String getRequestBody() {
		request.token = ZhongYiApplication.getInstance().getUserProfile().token;
        // Only the MD5_32 digest of the stored password goes into login_password.
        request.login_password = MathUtils.md5(password,MathUtils.MD5Type.MD5_32);
		return JSON.toJSONString(request);
	}

}
