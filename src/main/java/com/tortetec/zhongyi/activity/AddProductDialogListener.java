package com.tortetec.zhongyi.activity;

import android.app.Dialog;

import com.tortetec.zhongyi.dialog.DialogLifecycleListener;

/**
 * Ties the photo dialog's lifecycle to the activity: showing it calls pickImage,
 * dismissing it starts the camera.
 */
class AddProductDialogListener implements DialogLifecycleListener{
	final AddProductActivity activity;
	
	AddProductDialogListener(AddProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogShown(Dialog dialog) {
		this.activity.pickImage();
	}

	@Override
	public void onDialogDismissed(Dialog dialog) {
		this.activity.takePhoto();
	}

}
