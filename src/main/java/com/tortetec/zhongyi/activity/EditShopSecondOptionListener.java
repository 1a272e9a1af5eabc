/*
 * Forwards the image source dialog's choices to EditShopActivity with slot number 2: a gallery
 * pick calls pickImage(2) and a camera choice calls captureImage(2), so the activity can tell this
 * dialog's result apart from slot 1's.
 */
package com.tortetec.zhongyi.activity;

import android.app.Dialog;

import com.tortetec.zhongyi.dialog.DialogLifecycleListener;

/**
 * 图片选择对话框的监听器（类型 2）
 *
 */
class EditShopSecondOptionListener implements DialogLifecycleListener {
    final EditShopActivity activity;

    EditShopSecondOptionListener(EditShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(Dialog dialog1) {
        activity.pickImage(2);
    }

    @Override
    public void onCameraSelected(Dialog dialog1) {
        activity.captureImage(2);
    }

}
