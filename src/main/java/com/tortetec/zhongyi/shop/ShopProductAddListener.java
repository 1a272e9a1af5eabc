/*
 * Receives the type picked in the MallTypeDialog that ProductListFragment2 opens from its add
 * button. It starts AddProductActivity with that choice and the shop's name and id, taken from the
 * fragment's shopInfo.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;

import com.tortetec.zhongyi.activity.AddProductActivity;
import com.tortetec.zhongyi.dialog.MallTypeListener;

class ShopProductAddListener implements MallTypeListener {

	final ProductListFragment2 fragment;

	ShopProductAddListener(ProductListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTypeSelected(boolean isShopDiscount) {
		Intent intent = new Intent(fragment.getActivity(), AddProductActivity.class);
		intent.putExtra("is_shop_product", isShopDiscount);
		intent.putExtra("shop_name", fragment.shopInfo.shop_name);
		intent.putExtra("shop_id", fragment.shopInfo.shop_id);
		fragment.startActivity(intent);
	}
}
