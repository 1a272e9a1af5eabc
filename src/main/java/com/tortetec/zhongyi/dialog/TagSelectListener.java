/*
 * Handles tag taps for one shop type group: closes the popup, then reports the name and type at
 * the tapped index from the two lists built alongside that group's tags.
 */
package com.tortetec.zhongyi.dialog;

import java.util.ArrayList;

import me.next.tagview.g;

class TagSelectListener implements g {
	final ShopTypeDialog dialog;
	final ArrayList<String> names;
	final ArrayList<Integer> types;

	TagSelectListener(ShopTypeDialog dialog, ArrayList<String> names, ArrayList<Integer> types) {
		this.dialog = dialog;
		this.names = names;
		this.types = types;
	}

	@Override
	public void a(int index) {
		dialog.dismiss();
		// The index must be within both lists, which share one order, so the same index pairs a
		// name with its type.
		dialog.selectCallback.onShopTypeSelected(names.get(index), types.get(index));
	}
}
