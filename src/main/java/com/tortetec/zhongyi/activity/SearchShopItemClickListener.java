/*
 * Opens ShopAdActivity for a tapped shop row, passing its ShopInfo as the "shop_info" extra.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.entity.ShopInfo;

class SearchShopItemClickListener implements AdapterView.OnItemClickListener {

	final SearchShopActivity activity;
	
	SearchShopItemClickListener(SearchShopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes activity.shopList directly, so rows must map one-to-one onto that list.
		ShopInfo shopinfo = activity.shopList.get(position);
		Intent intent = new Intent(activity, ShopAdActivity.class);
		intent.putExtra("shop_info", shopinfo);
		activity.startActivity(intent);
	}

}
