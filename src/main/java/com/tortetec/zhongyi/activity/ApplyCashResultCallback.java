/*
 * Handles the reply to a withdrawal request. On delivery it closes the loading dialog and maps the
 * status string to a toast, and it finishes the activity only on ok.
 */
package com.tortetec.zhongyi.activity;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.entity.WithdrawResEntity;
import com.tortetec.zhongyi.storage.UserPreferences;

/**
 * Handles the withdrawal reply: onParsed stores the new gold balance, onSuccess updates the
 * screen.
 */
class ApplyCashResultCallback implements ResponseListener {
	final ApplyCashActivity activity;
	
	ApplyCashResultCallback(ApplyCashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object responseObject) {
		this.handleResult((WithdrawResEntity) responseObject);
	}
	
	@Override
	public void onParsed(Object responseObject) {
		this.handleSuccess((WithdrawResEntity) responseObject);
	}
	
	public void handleSuccess(WithdrawResEntity responseEntity) {
		if (responseEntity.isSuccess()) {
			// Expects a signed-in profile, which ApplyCashClickListener requires before it sends
			// the request. The balance is saved through UserPreferences as well as changed in
			// memory.
			UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
			profile.gold = responseEntity.data.gold;
			new UserPreferences(ZhongYiApplication.getInstance()).saveProfile(profile);
		}
	}
	
	public void handleResult(WithdrawResEntity responseEntity) {
		this.activity.dismissLoadingDialog();
		// Unlike the other callbacks, token_error here only shows a toast and does not open
		// SignActivity. A status outside the six cases shows nothing, though the dialog is already
		// closed, and a null status makes the String switch throw NullPointerException.
		switch(responseEntity.status) {
		case "ok":
			ZhongYiApplication.getInstance().showToast(this.activity.getString(R.string.withdraw_successed));
			this.activity.finish();
			break;
		case "server_error":
			ZhongYiApplication.getInstance().showToast(this.activity.getString(R.string.server_internal_error));
			break;
		case "parameter_error":
			ZhongYiApplication.getInstance().showToast(this.activity.getString(R.string.withdraw_parameter_error));
			break;
		case "password_error":
			ZhongYiApplication.getInstance().showToast(this.activity.getString(R.string.withdraw_passwd_error));
			break;
		case "token_error":
			ZhongYiApplication.getInstance().showToast(this.activity.getString(R.string.token_error));
			break;
		case "gold_error":
			ZhongYiApplication.getInstance().showToast(this.activity.getString(R.string.withdraw_gold_error));
			break;
		}
	}

	@Override
	public void onError(VolleyError error) {
		ZhongYiApplication.getInstance().showToast(this.activity.getString(R.string.withdraw_network_fail));
		this.activity.dismissLoadingDialog();
	}
}
