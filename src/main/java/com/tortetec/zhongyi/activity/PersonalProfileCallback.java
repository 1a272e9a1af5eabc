/*
 * Applies the result of a profile edit submitted from PersonalProfileActivity. The cache update
 * merges reply fields with the values sent in the activity's editRequest, then persists the
 * profile. The screen handler closes the activity on success, showing a gold reward first when the
 * server granted one. A token error also closes it; other failures leave it open.
 */
package com.tortetec.zhongyi.activity;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.GoldAnimationDialog;
import com.tortetec.zhongyi.entity.EditUserResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.storage.UserPreferences;
import com.tortetec.zhongyi.utils.StringUtils;

/**
 * Handles the reply to a profile edit. onParsed writes the returned values into the cached
 * profile, and onSuccess drives the screen.
 */
class PersonalProfileCallback implements ResponseListener {
    final PersonalProfileActivity activity;

    PersonalProfileCallback(PersonalProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleEditResult((EditUserResEntity)response);
    }

    @Override
    public void onParsed(Object response) {
        updateLocalProfile((EditUserResEntity)response);
    }


    /**
     * active, gold and level are always replaced. head_pic and nickname change only when the reply
     * has a non-empty value, so a blank field keeps the cached one. birthday, profession, sex and
     * email are read from editRequest, the values that were sent, so that object must keep them
     * until the reply is handled.
     */
    public void updateLocalProfile(EditUserResEntity response) {
        if (response.isSuccess()) {
            UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
            profile.active = response.active;
            profile.gold = response.gold;
            profile.level = response.level;
            if (!StringUtils.isEmpty(response.head_pic)) {
                profile.head_pic = response.head_pic;
            }
            if (!StringUtils.isEmpty(response.nickname)) {
                profile.nickname = response.nickname;
            }
            profile.birthday = activity.editRequest.birthday;
            profile.profession = activity.editRequest.profession;
            profile.sex = activity.editRequest.sex;
            profile.email = activity.editRequest.email;
            UserPreferences preferences = new UserPreferences(ZhongYiApplication.getInstance());
            preferences.saveProfile(profile);
        }
    }

    public void handleEditResult(EditUserResEntity response) {
        activity.progressDialog.dismiss();
        if (response.isSuccess()) {
            // With a reward, the done-profile event fires and finishing waits until the reward
            // dialog is dismissed. With zero or less, a toast is shown and the activity closes at
            // once.
            if (response.giving_gold > 0) {
                String title = activity.getString(R.string.edit_user_success_reward);
                String content = activity.getString(R.string.gold_add_tip, String.valueOf(response.giving_gold));
                EventBus.getInstance().sendAction("com.tortetec.zhongyi.event.done_personal_profile");
                GoldAnimationDialog dialog = new GoldAnimationDialog(activity);
                dialog.setOnDismissListener(new PersonalProfileDismissListener(this));
                dialog.showMessage(content, title);
            } else {
                ZhongYiApplication.getInstance().showToastResource(R.string.edit_user_success);
                activity.finish();
            }
        } else if (response.isTokenError()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            activity.finish();
        } else if("not_exits".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.user_not_exits);
        } else if("parameter_error".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
        } else {
            ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }

    /**
     * A network failure shows the edit-failed message, not the network message.
     */
    @Override
    public void onError(VolleyError error) {
        ZhongYiApplication.getInstance().showToastResource(R.string.edit_user_error);
        activity.progressDialog.dismiss();
    }
}
