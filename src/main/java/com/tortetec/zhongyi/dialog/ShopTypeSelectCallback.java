package com.tortetec.zhongyi.dialog;

/**
 * Receives the chosen child's name and type number, or null and -1 when the all row is picked.
 */
public interface ShopTypeSelectCallback {
	void onShopTypeSelected(String typeName, int type);
}
