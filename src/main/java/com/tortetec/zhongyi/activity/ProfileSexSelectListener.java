package com.tortetec.zhongyi.activity;

import android.app.Dialog;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.dialog.SexSelectListener;

/**
 * The select listener on sex dialog
 * 
 */
class ProfileSexSelectListener implements SexSelectListener {

    /** The {@link PersonalProfileActivity} */
    final PersonalProfileActivity activity;

    /**
     * Create a {@link ProfileSexSelectListener} with the specified
     * {@link PersonalProfileActivity}
     * 
     * @param activity
     *            the {@link PersonalProfileActivity}
     */
    ProfileSexSelectListener(PersonalProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSexSelected(Dialog dialog, int sex) {
        // 0 means man and 1 means woman. Any other value leaves the text unchanged, and only the
        // text is set here.
        if (sex == 0) {
            activity.sexText.setText(activity.getResources().getString(R.string.edit_user_sex_man));
        } else if (sex == 1) {
            activity.sexText.setText(activity.getResources().getString(R.string.edit_user_sex_woman));
        }
    }

}
