/*
 * Handles the phone-binding response in two stages. On success, onParsed copies the entered phone
 * number and the returned active, gold, level and growth values into the shared user profile and
 * saves it. onSuccess then toasts the awarded gold, sends the done_perfect_register action on the
 * event bus and closes the activity. Every failure path, including network errors, first calls
 * resetBindButton and then reports the reason.
 */
package com.tortetec.zhongyi.activity;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.PerfectRegisterResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.storage.UserPreferences;

/**
 * The callback of the phone binding request in {@link PerfectRegisterActivity}
 * 
 */
class PerfectRegisterCallback implements ResponseListener<PerfectRegisterResEntity> {

    /** The {@link PerfectRegisterActivity} */
    final PerfectRegisterActivity activity;

    /**
     * Create a {@link PerfectRegisterCallback} with the specified
     * {@link PerfectRegisterActivity}
     * 
     * @param activity
     *            the {@link PerfectRegisterActivity}
     */
    PerfectRegisterCallback(PerfectRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParsed(PerfectRegisterResEntity resEntity) {
        if (resEntity.isSuccess()) {
            UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
            // The phone number is read from the edit field when the response arrives and is
            // trimmed. It therefore reflects whatever the field holds at that moment.
            profile.phone_number = activity.phoneEdit.getText().toString().trim();
            profile.active = resEntity.active;
            profile.gold = resEntity.gold;
            profile.level = resEntity.level;
            profile.growth = resEntity.growth;
            // A new UserPreferences is built on the application context to save the profile, so
            // the activity is not needed for storage.
            new UserPreferences(ZhongYiApplication.getInstance()).saveProfile(profile);
        }
    }

    @Override
    public void onSuccess(PerfectRegisterResEntity resEntity) {
        if (resEntity.isSuccess()) {
            // giving_gold is converted to a string for the format argument. For example, 50 fills
            // "50" into the success message.
            String bindMessage = activity.getString(R.string.bind_phone_success, String.valueOf(resEntity.giving_gold));
            ZhongYiApplication.getInstance().showToast(bindMessage);
            EventBus.getInstance().sendAction("com.tortetec.zhongyi.event.done_perfect_register");
            activity.finish();
        } else {
            // The bind button is reset before the status checks, so each failure branch leaves the
            // user able to retry.
            activity.resetBindButton();
            if (resEntity.isTokenError()) {
                activity.onTokenError();
            } else if ("verify_code_error".equals(resEntity.status)) {
                ZhongYiApplication.getInstance().showToastResource(R.string.verify_code_error);
            } else if ("bind_error".equals(resEntity.status)) {
                ZhongYiApplication.getInstance().showToastResource(R.string.bind_phone_error);
            } else if ("parameter_error".equals(resEntity.status)) {
                ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
            } else {
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.resetBindButton();
        ZhongYiApplication.getInstance().showToastResource(R.string.bind_phone_network_error);
    }

}
