/*
 * Click listener tied to the search-shop screen whose click handler takes no action at all.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

class SearchShopEmptyClickListener implements View.OnClickListener {

	final SearchShopActivity activity;
	
	SearchShopEmptyClickListener(SearchShopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	}

}
