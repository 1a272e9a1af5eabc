/*
 * Opens ShopAdActivity for a tapped search result, passing the ShopInfo as the "shop_info" extra.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.entity.ShopInfo;

class SearchByNameItemClickListener implements AdapterView.OnItemClickListener {

	final SearchByNameActivity activity;
	
	SearchByNameItemClickListener(SearchByNameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the list's own adapter, so position is resolved against what the
		// list actually holds.
		ShopInfo info = (ShopInfo) parent.getAdapter().getItem(position);
		Intent intent = new Intent(activity, ShopAdActivity.class);
		intent.putExtra("shop_info", info);
		activity.startActivity(intent);
	}

}
