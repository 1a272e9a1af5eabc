package com.tortetec.zhongyi.activity;

import android.app.Dialog;

import com.tortetec.zhongyi.dialog.DialogLifecycleListener;

class CommentDialogCallback implements DialogLifecycleListener {

    final BaseCommentActivity activity;

    CommentDialogCallback(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        // Showing the chooser dialog opens the gallery, and dismissing it starts the camera.
        activity.pickImageFromGallery();
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {
        activity.takePhoto();
    }
}
