package com.tortetec.zhongyi.activity;

import android.app.Dialog;

import com.tortetec.zhongyi.dialog.DialogLifecycleListener;

/**
 * 图片选择对话框的监听器（类型 2）
 *
 */
class EditShopSecondOptionListener implements DialogLifecycleListener {
    /**
     * Photo choice for image slot 2 of the shop edit screen.
     */
    final EditShopActivity activity;

    EditShopSecondOptionListener(EditShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog1) {
        activity.pickImage(2);
    }

    @Override
    public void onDialogDismissed(Dialog dialog1) {
        // The camera for slot 2 is started when the dialog closes.
        activity.captureImage(2);
    }

}
