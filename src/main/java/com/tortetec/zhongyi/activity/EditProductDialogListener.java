/*
 * Forwards each choice made in the image source dialog to EditProductActivity: a gallery pick goes
 * to pickImage and a camera choice goes to takePhoto. Nothing else is done here.
 */
package com.tortetec.zhongyi.activity;

import android.app.Dialog;

import com.tortetec.zhongyi.dialog.DialogLifecycleListener;

class EditProductDialogListener implements DialogLifecycleListener {

    final EditProductActivity activity;

    EditProductDialogListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(Dialog dialog) {
        activity.pickImage();
    }

    @Override
    public void onCameraSelected(Dialog dialog) {
        activity.takePhoto();
    }
}
