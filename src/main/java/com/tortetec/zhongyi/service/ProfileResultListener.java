/*
 * Listener for the user profile request that EventService makes. onParsed stores a successful
 * profile, keeps the appPassword of the profile already held, and records the update time.
 * onSuccess and onError both clear the owner's profileRequesting flag, so another request can
 * start. onError also sets the stored update time to 0.
 */
package com.tortetec.zhongyi.service;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.GetUserProfileResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.storage.UserPreferences;

class ProfileResultListener implements ResponseListener<GetUserProfileResEntity> {
    final EventService owner;

    ProfileResultListener(EventService eventService) {
        super();
        this.owner = eventService;
    }

    @Override
    public void onSuccess(GetUserProfileResEntity result) {
        this.clearRequesting(result);
    }

    @Override
    public void onParsed(GetUserProfileResEntity result) {
        this.saveUserProfile(result);
    }

    public void saveUserProfile(
            GetUserProfileResEntity result) {
        if (result.isSuccess()) {
            UserProfile userProfile = ZhongYiApplication.getInstance()
                    .getUserProfile();
            if (userProfile != null) {
                // The old appPassword is copied onto the new profile before setUserProfile below
                // replaces the whole object.
                result.profile.appPassword = userProfile.appPassword;
            }
            ZhongYiApplication.getInstance().setUserProfile(
                    result.profile);
            UserPreferences userPreferences = new UserPreferences(
                    ZhongYiApplication.getInstance());
            // Set only when isSuccess is true; a parsed failure leaves both the profile and this
            // time unchanged.
            userPreferences.setUpdateProfileTime(System.currentTimeMillis());
        }
    }

    public void clearRequesting(GetUserProfileResEntity result) {
        this.owner.profileRequesting = false;
    }

    @Override
    public void onError(VolleyError error) {
        UserPreferences userPreferences = new UserPreferences(
                ZhongYiApplication.getInstance());
        userPreferences.setUpdateProfileTime(0);
        this.owner.profileRequesting = false;
    }

}
