package com.tortetec.zhongyi.shop;

import android.app.Dialog;

import com.tortetec.zhongyi.dialog.DialogLifecycleListener;

/**
 * Showing the dialog opens the album for the logo; dismissing it opens the camera. 1 matches
 * requestLogo in AddShopFragment.
 */
class LogoPickListener implements DialogLifecycleListener {
	
	final AddShopFragment fragment;
	
	LogoPickListener(AddShopFragment f){
		this.fragment=f;
	}

	@Override
	public void onDialogShown(Dialog dialog) {
		fragment.pickFromGallery(1);
	}

	@Override
	public void onDialogDismissed(Dialog dialog) {
		fragment.takePhoto(1);
	}

}
