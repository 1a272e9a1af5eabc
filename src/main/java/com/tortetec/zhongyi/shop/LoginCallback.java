/*
 * Handles the account login response for LoginFragment. When the response reports success,
 * onParsed stores the returned profile in the application. onSuccess closes the loading dialog and
 * then either finishes the activity with RESULT_OK or shows a toast chosen by the status string; a
 * network error shows its own toast.
 */
package com.tortetec.zhongyi.shop;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.LoginResEntity;

class LoginCallback implements ResponseListener<LoginResEntity> {
	final LoginFragment loginFragment;
	
	LoginCallback(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}
	
	@Override
	public void onSuccess(LoginResEntity response) {
		handleLoginResult(response);
	}

	@Override
	public void onParsed(LoginResEntity response) {
		saveProfile(response);
	}

	public void saveProfile(LoginResEntity response) {
		if (response.isSuccess()) {
			ZhongYiApplication.getInstance().setUserProfile(response.profile);
		}
	}

	public void handleLoginResult(LoginResEntity response) {
		loginFragment.dismissLoading();
		if (response.isSuccess()) {
			// The fragment may already be detached, in which case nothing is finished.
			if (loginFragment.getActivity() != null) {
				loginFragment.getActivity().setResult(Activity.RESULT_OK);
				loginFragment.getActivity().finish();
			}
		} else {
			// Example: password_error shows login_faild, parameter_error shows parameter_error,
			// and any other status, null included, shows server_error.
			if ("password_error".equals(response.status)) {
				ZhongYiApplication.getInstance().showToastResource(R.string.login_faild);
			} else if ("parameter_error".equals(response.status)) {
				ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
			} else {
				ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		ZhongYiApplication.getInstance().showToastResource(R.string.login_network_error);
		loginFragment.dismissLoading();
	}
}
