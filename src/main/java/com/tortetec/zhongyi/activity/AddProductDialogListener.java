package com.tortetec.zhongyi.activity;

import android.app.Dialog;

import com.tortetec.zhongyi.dialog.DialogLifecycleListener;

/**
 * Ties the photo dialog's choices to the activity: the album calls pickImage, the camera
 * starts the camera.
 */
class AddProductDialogListener implements DialogLifecycleListener{
	final AddProductActivity activity;
	
	AddProductDialogListener(AddProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoSelected(Dialog dialog) {
		this.activity.pickImage();
	}

	@Override
	public void onCameraSelected(Dialog dialog) {
		this.activity.takePhoto();
	}

}
