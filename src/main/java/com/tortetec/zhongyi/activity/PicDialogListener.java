/*
 * Routes the two dialog choices to the activity: choosing a photo calls pickImage and choosing the
 * camera calls takePhoto. The dialog argument is not used.
 */
package com.tortetec.zhongyi.activity;

import android.app.Dialog;

import com.tortetec.zhongyi.dialog.DialogLifecycleListener;

class PicDialogListener implements DialogLifecycleListener {
	final AddAdPictureActivity activity;

	PicDialogListener(AddAdPictureActivity activity) {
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
