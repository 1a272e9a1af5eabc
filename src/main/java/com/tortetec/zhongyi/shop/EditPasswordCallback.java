/*
 * Handles the response to a password change. From a successful result, onParsed copies the new key
 * and token into the application's profile and saves it through UserPreferences. onSuccess then
 * shows a toast and finishes the activity with RESULT_OK. A failed status or a network error calls
 * dismissProgress, so the form can be submitted again, and shows a toast chosen from the status.
 */
package com.tortetec.zhongyi.shop;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.EditPasswordResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.storage.UserPreferences;

class EditPasswordCallback implements ResponseListener<EditPasswordResEntity> {

	final EditPasswordFragment fragment;

	EditPasswordCallback(EditPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onParsed(EditPasswordResEntity result) {
		if (result.isSuccess()) {
			UserProfile profile = ZhongYiApplication.getInstance()
					.getUserProfile();
			// Only a successful result touches the stored profile, which must already exist. The
			// key and token replace the profile's values, and the whole profile is saved.
			profile.key = result.key;
			profile.token = result.token;
			new UserPreferences(ZhongYiApplication.getInstance())
					.saveProfile(profile);
		}
	}

	@Override
	public void onSuccess(EditPasswordResEntity result) {
		if (result.isSuccess()) {
			ZhongYiApplication.getInstance().showToastResource(
					R.string.edit_pass_password_sucess);
			// getActivity() returns null once the fragment is detached, so a late response skips
			// setting the result and finishing.
			if (fragment.getActivity() != null) {
				fragment.getActivity().setResult(Activity.RESULT_OK);
				fragment.getActivity().finish();
			}
		} else {
			fragment.dismissProgress();
			// The constant comes first in these comparisons, so a null status falls through to the
			// generic server_error toast.
			if ("password_error".equals(result.status)) {
				ZhongYiApplication.getInstance().showToastResource(
						R.string.edit_pass_password_error);
			} else if ("parameter_error".equals(result.status)) {
				ZhongYiApplication.getInstance().showToastResource(
						R.string.parameter_error);
			} else {
				ZhongYiApplication.getInstance().showToastResource(
						R.string.server_error);
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		ZhongYiApplication.getInstance().showToastResource(
				R.string.edit_pass_network_error);
		fragment.dismissProgress();
	}
}
