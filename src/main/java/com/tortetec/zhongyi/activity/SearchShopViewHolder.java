/*
 * Holds the dial icon, order number, name and address views of one search-shop row, stored as its
 * tag for reuse.
 */
package com.tortetec.zhongyi.activity;

import android.widget.ImageView;
import android.widget.TextView;

class SearchShopViewHolder {
	
	final SearchShopAdapter adapter;
	
	SearchShopViewHolder(SearchShopAdapter adapter) {
		this.adapter = adapter;
	}
	
	public ImageView telIcon;
	public TextView orderNumber;
	public TextView shopName;
	public TextView shopAddress;

}
