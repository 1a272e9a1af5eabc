package com.tortetec.zhongyi.activity;

import android.app.Dialog;

import com.tortetec.zhongyi.dialog.DialogLifecycleListener;

/**
 * Drives the photo action sheet of the product edit screen.
 */
class EditProductDialogListener implements DialogLifecycleListener {

    final EditProductActivity activity;

    EditProductDialogListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        activity.pickImage();
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {
        // The camera is started only after the dialog has closed.
        activity.takePhoto();
    }
}
