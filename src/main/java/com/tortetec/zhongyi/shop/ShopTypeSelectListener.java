/*
 * Stores the chosen type id where submitShop checks it against -1, and shows the chosen name in
 * the type text view.
 */
package com.tortetec.zhongyi.shop;

import com.tortetec.zhongyi.dialog.ShopTypeSelectCallback;

class ShopTypeSelectListener implements ShopTypeSelectCallback {
	
	final AddShopFragment fragment;
	
	ShopTypeSelectListener(AddShopFragment f){
		this.fragment=f;
	}

	@Override
	public void onShopTypeSelected(String name, int typeId) {
		fragment.shopTypeId = typeId;
		fragment.shopTypeText.setText(name);
	}
	
}
