/*
 * Routes the photo dialog's two choices for the permit image to the fragment: album or camera,
 * each with target 2, matching requestPermit.
 */
package com.tortetec.zhongyi.shop;

import android.app.Dialog;

import com.tortetec.zhongyi.dialog.DialogLifecycleListener;

class PermitPickListener implements DialogLifecycleListener {
	
	final AddShopFragment fragment;
	
	PermitPickListener(AddShopFragment f) {
		this.fragment=f;
	}

	@Override
	public void onPhotoSelected(Dialog dialog) {
		fragment.pickFromGallery(2);
	}

	@Override
	public void onCameraSelected(Dialog dialog) {
		fragment.takePhoto(2);
	}

}
