/*
 * Handles the response to a password reset. On success it shows a toast and finishes the activity.
 * On a failed status or a network error it calls resetSubmitState to re-enable the form, then
 * shows a toast picked from the status. onParsed is empty, so no stored state changes here.
 */
package com.tortetec.zhongyi.shop;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.FindPasswordResEntity;
import com.tortetec.zhongyi.api.ResponseListener;

class ForgetPasswordCallback implements
		ResponseListener<FindPasswordResEntity> {

	final ForgetPasswordFragment fragment;

	ForgetPasswordCallback(ForgetPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onParsed(FindPasswordResEntity object) {
	}

	@Override
	public void onSuccess(FindPasswordResEntity object) {
		if (object.isSuccess()) {
			ZhongYiApplication.getInstance().showToastResource(
					R.string.forget_pass_success);
			// Skipped when the fragment is already detached, because getActivity() then returns
			// null.
			if (fragment.getActivity() != null) {
				fragment.getActivity().finish();
			}
		} else {
			fragment.resetSubmitState();
			// Known statuses map to their own toasts, and a null or unknown status falls through
			// to server_error.
			if ("verify_code_error".equals(object.status)) {
				ZhongYiApplication.getInstance().showToastResource(
						R.string.verify_code_error);
			} else if ("not_exits".equals(object.status)) {
				ZhongYiApplication.getInstance().showToastResource(
						R.string.not_bind_phone);
			} else if ("parameter_error".equals(object.status)) {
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
		fragment.resetSubmitState();
		ZhongYiApplication.getInstance().showToastResource(
				R.string.forget_pass_network_error);
	}
}
