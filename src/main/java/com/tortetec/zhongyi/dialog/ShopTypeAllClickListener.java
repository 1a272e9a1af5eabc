/*
 * Handles the optional "all types" row: closes the popup and reports a null name with type -1 to
 * the select callback.
 */
package com.tortetec.zhongyi.dialog;

import android.view.View;

class ShopTypeAllClickListener implements View.OnClickListener {
	final ShopTypeDialog shopTypeDialog;

	ShopTypeAllClickListener(ShopTypeDialog shopTypeDialog){
		this.shopTypeDialog = shopTypeDialog;
	}
	
	@Override
	public void onClick(View v) {
		shopTypeDialog.dismiss();
		// The callback must be non-null; null and -1 are how "all" reaches the caller.
		shopTypeDialog.selectCallback.onShopTypeSelected(null, -1);
	}
}
