/*
 * Routes the picture-source dialog's choices to BaseCommentActivity: photo opens gallery picking
 * and camera starts a capture; the dialog itself is not touched.
 */
package com.tortetec.zhongyi.activity;

import android.app.Dialog;

import com.tortetec.zhongyi.dialog.DialogLifecycleListener;

class CommentDialogCallback implements DialogLifecycleListener {

    final BaseCommentActivity activity;

    CommentDialogCallback(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(Dialog dialog) {
        activity.pickImageFromGallery();
    }

    @Override
    public void onCameraSelected(Dialog dialog) {
        activity.takePhoto();
    }
}
