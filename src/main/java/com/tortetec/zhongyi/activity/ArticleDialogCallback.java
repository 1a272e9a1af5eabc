/*
 * Routes the two choices of the picture-source dialog to the add-comment activity: the photo
 * option opens gallery picking and the camera option starts a capture; the dialog argument is
 * unused.
 */
package com.tortetec.zhongyi.activity;

import android.app.Dialog;

import com.tortetec.zhongyi.dialog.DialogLifecycleListener;

class ArticleDialogCallback implements DialogLifecycleListener {

    final BaseAddCommentArticleActivity activity;

    ArticleDialogCallback(BaseAddCommentArticleActivity activity) {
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
