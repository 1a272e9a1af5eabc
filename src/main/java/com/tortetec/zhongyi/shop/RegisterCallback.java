/*
 * Receives the reply to RegisterFragment's registration request. On success, onParsed stores the
 * new profile in the application, with the phone number copied from the request the fragment sent.
 * onSuccess restores the form and then either finishes the activity or shows a toast for the
 * failure status. A network error shows a toast and restores the form.
 */
package com.tortetec.zhongyi.shop;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.RegisterResEntity;

class RegisterCallback implements ResponseListener {

    final RegisterFragment fragment;

    RegisterCallback(RegisterFragment target) {
        fragment = target;
    }

    @Override
    public void onParsed(Object result) {
        saveProfile((RegisterResEntity) result);
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((RegisterResEntity) response);
    }

    @Override
    public void onError(VolleyError error) {
        ZhongYiApplication.getInstance().showToastResource(R.string.register_network_error);
        // Re-enables the register button and closes the loading dialog, so the user can try again.
        fragment.onRegisterFinished();
    }

    public void saveProfile(RegisterResEntity response) {

        if (response.isSuccess()) {
            // The phone number comes from registerReq, the entity the fragment filled in
            // attemptRegister.
            response.profile.phone_number = fragment.registerReq.phone_number;
            ZhongYiApplication.getInstance().setUserProfile(response.profile);
        }
    }

    public void handleResult(RegisterResEntity response) {
        // Skipped entirely when the fragment is detached or its activity is finishing, so neither
        // the form nor the toasts are touched then.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.onRegisterFinished();
            if (response.isSuccess()) {
                // A successful registration closes the hosting activity.
                fragment.getActivity().finish();
            } else {
                if ("verify_code_error".equals(response.status)) {
                    ZhongYiApplication.getInstance().showToastResource(R.string.verify_code_error);
                } else if ("user_exits".equals(response.status)) {
                    ZhongYiApplication.getInstance().showToastResource(R.string.user_exits);
                } else if ("parameter_error".equals(response.status)) {
                    ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
                } else if ("invite_code_not_exits".equals(response.status)) {
                    ZhongYiApplication.getInstance().showToastResource(R.string.invite_code_error);
                } else {
                    ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
                }
            }
        }
    }

}
