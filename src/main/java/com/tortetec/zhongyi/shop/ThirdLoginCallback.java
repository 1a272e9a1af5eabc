/*
 * Handles the third-party login response. When the response reports success, onParsed marks the
 * returned profile as a third-party login and stores it in the application. onSuccess closes the
 * loading dialog, then finishes the activity with RESULT_OK or toasts an error.
 */
package com.tortetec.zhongyi.shop;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.ThirdLoginResEntity;

class ThirdLoginCallback implements ResponseListener<ThirdLoginResEntity> {
	final LoginFragment loginFragment;
	
	ThirdLoginCallback(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}
	
	@Override
	public void onSuccess(ThirdLoginResEntity response) {
		handleThirdLoginResult(response);
	}

	@Override
	public void onParsed(ThirdLoginResEntity response) {
		saveThirdProfile(response);
	}

	public void saveThirdProfile(ThirdLoginResEntity response) {
		if (response.isSuccess()) {
			// Unlike account login, the stored profile is flagged as third_login.
			response.profile.third_login = true;
			ZhongYiApplication.getInstance().setUserProfile(response.profile);
		}
	}

	public void handleThirdLoginResult(ThirdLoginResEntity response) {
		loginFragment.dismissLoading();
		if (response.isSuccess()) {
			if (loginFragment.getActivity() != null) {
				loginFragment.getActivity().setResult(Activity.RESULT_OK);
				loginFragment.getActivity().finish();
			}
		} else {
			// Only parameter_error has its own message; any other status, null included, shows
			// server_error.
			if ("parameter_error".equals(response.status)) {
				ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
			} else {
				ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		// Network failures show login_network_error and free the guard for a retry.
		ZhongYiApplication.getInstance().showToastResource(R.string.login_network_error);
		loginFragment.dismissLoading();
	}
}
