package com.tortetec.zhongyi.activity;

import android.app.Dialog;

import com.tortetec.zhongyi.dialog.DialogLifecycleListener;

/**
 * Ties the photo dialog's lifecycle to the activity: showing it calls applyStatusBarTint,
 * dismissing it starts the camera.
 */
class AddProductDialogListener implements DialogLifecycleListener{
	final AddProductActivity activity;
	
	AddProductDialogListener(AddProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogShown(Dialog dialog) {
		this.activity.applyStatusBarTint();
	}

	@Override
	public void onDialogDismissed(Dialog dialog) {
		this.activity.takePhoto();
	}

}
