package com.tortetec.zhongyi.activity;

import android.app.Dialog;

import com.tortetec.zhongyi.dialog.DialogLifecycleListener;

/**
 * The dialog lifecycle listener on photo choose dialog
 * 
 */
class ProfileDialogListener implements DialogLifecycleListener {

    /** The {@link PersonalProfileActivity} object */
    final PersonalProfileActivity activity;

    /**
     * Create a {@link ProfileDialogListener} with the specified
     * {@link PersonalProfileActivity}
     * 
     * @param activity
     *            the {@link PersonalProfileActivity}
     */
    ProfileDialogListener(PersonalProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(Dialog dialog) {
        // Both choices hand off to the activity. The dialog argument is unused and the dialog is
        // not dismissed here.
        activity.openGallery();
    }

    @Override
    public void onCameraSelected(Dialog dialog) {
        activity.openCamera();
    }

}
