package com.tortetec.zhongyi.shop;

import android.app.Dialog;

import com.tortetec.zhongyi.dialog.DialogLifecycleListener;

/**
 * The album choice opens the album for the logo; the camera choice opens the camera. 1 matches
 * requestLogo in AddShopFragment.
 */
class LogoPickListener implements DialogLifecycleListener {
	
	final AddShopFragment fragment;
	
	LogoPickListener(AddShopFragment f){
		this.fragment=f;
	}

	@Override
	public void onPhotoSelected(Dialog dialog) {
		fragment.pickFromGallery(1);
	}

	@Override
	public void onCameraSelected(Dialog dialog) {
		fragment.takePhoto(1);
	}

}
