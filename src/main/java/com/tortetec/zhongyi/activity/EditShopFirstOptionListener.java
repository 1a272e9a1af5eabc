/*
 * Forwards the image source dialog's choices to EditShopActivity with slot number 1: a gallery
 * pick calls pickImage(1) and a camera choice calls captureImage(1), so the activity can tell this
 * dialog's result apart from slot 2's.
 */
package com.tortetec.zhongyi.activity;

import android.app.Dialog;

import com.tortetec.zhongyi.dialog.DialogLifecycleListener;

/**
 * 图片选择对话框的监听器（类型 1）
 *
 */
class EditShopFirstOptionListener implements DialogLifecycleListener {
    final EditShopActivity activity;

    EditShopFirstOptionListener(EditShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(Dialog dialog1) {
        activity.pickImage(1);
    }

    @Override
    public void onCameraSelected(Dialog dialog1) {
        activity.captureImage(1);
    }
}
