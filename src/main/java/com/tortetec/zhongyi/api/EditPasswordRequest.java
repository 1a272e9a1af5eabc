/*
 * Builds an edit_login_password request from a user name and the old and new passwords. All three
 * are kept as given until the body is built.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.EditPasswordReqEntity;
import com.tortetec.zhongyi.entity.EditPasswordResEntity;
import com.tortetec.zhongyi.utils.MathUtils;

public class EditPasswordRequest extends BaseRequest<EditPasswordResEntity> {

	private EditPasswordReqEntity request;
	private String userName;
	private String oldPassword;
	private String newPassword;

	public EditPasswordRequest(ResponseListener<EditPasswordResEntity> callback) {
		super(callback, EditPasswordResEntity.class);
		request = new EditPasswordReqEntity();
	}

	public void setPasswords(String userName, String oldPassword,
			String newPassword) {
		this.userName = userName;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	protected String getRequestType() {
		return "edit_login_password";
	}

	@Override
	protected String getRequestBody() {
		request.user_name = userName;
		// Both passwords are sent as MathUtils.md5 digests of type MD5_32, computed from the
		// stored values on each body build. The user name goes unchanged, and no token is
		// included.
		request.old_passwrod = MathUtils.md5(oldPassword, MathUtils.MD5Type.MD5_32);
		request.new_passwrod = MathUtils.md5(newPassword, MathUtils.MD5Type.MD5_32);
		return JSON.toJSONString(request);
	}
}
