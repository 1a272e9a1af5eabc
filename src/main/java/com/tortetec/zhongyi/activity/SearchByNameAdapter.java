/*
 * Binds each shop in the search-by-name list to a row showing its logo, name and address.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.ShopInfo;

/**
 * Reads activity.shopList live rather than keeping a copy, so a reassigned list shows after the next
 * refresh.
 */
class SearchByNameAdapter extends BaseAdapter {

	final SearchByNameActivity activity;
	
	SearchByNameAdapter(SearchByNameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.shopList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.shopList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids do not follow a shop when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SearchByNameViewHolder viewHolder = null;
		// A new row is inflated only when none is recycled. Its views are looked up once and kept
		// in a holder stored as the row's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.search_shop_item_layout, null);
			viewHolder = new SearchByNameViewHolder(activity);
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_search_shop_logo);
			viewHolder.shopName = (TextView) convertView.findViewById(R.id.tv_search_shop_name);
			viewHolder.shopAddress = (TextView) convertView.findViewById(R.id.tv_search_shop_address);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchByNameViewHolder) convertView.getTag();
		}
		
		ShopInfo info = activity.shopList.get(position);
		
		// Every bind sets all three views, so a recycled row keeps nothing from its previous shop;
		// image_default is passed along with the picture url.
		activity.imageLoader.displayImage(viewHolder.logo, info.shop_pic, R.drawable.image_default);
		viewHolder.shopName.setText(info.shop_name);
		viewHolder.shopAddress.setText(info.shop_address);
		
		return convertView;
	}

}
