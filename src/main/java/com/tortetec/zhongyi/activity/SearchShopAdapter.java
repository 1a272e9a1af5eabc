/*
 * Lists shops for the search-shop screen, numbering each row from 1 and letting the phone icon
 * open the dialer with that shop's number. Rows are recycled through a SearchShopViewHolder kept
 * as the view tag, and all data comes from the list given at construction.
 */
package com.tortetec.zhongyi.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.ShopInfo;

import java.util.ArrayList;

class SearchShopAdapter extends BaseAdapter {

	final SearchShopActivity activity;
	
	/**
	 * The list reference itself is kept, so changes made to that same list show after a data-set
	 * change notification.
	 */
	private ArrayList<ShopInfo> shops;
	private Context context;
	
	public SearchShopAdapter(SearchShopActivity activity, ArrayList shops, Context context) {
		this.activity = activity;
		this.shops = shops;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchShopViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context , R.layout.search_item_layout , null);
			viewHolder = new SearchShopViewHolder(this);
			
			viewHolder.telIcon = (ImageView) convertView.findViewById(R.id.iv_tel);
			viewHolder.orderNumber = (TextView) convertView.findViewById(R.id.tv_order);
			viewHolder.shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
			viewHolder.shopAddress = (TextView) convertView.findViewById(R.id.tv_shop_address);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchShopViewHolder) convertView.getTag();
		}
		
		final ShopInfo shopInfo = shops.get(position);
		
		// 拨打电话
		viewHolder.telIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + shopInfo.shop_tel);
				intent.setData(data);
				context.startActivity(intent);
			}
		});
				
		// Position 0 shows "1".
		viewHolder.orderNumber.setText(String.format("%s", position + 1) );
		viewHolder.shopName.setText(shopInfo.shop_name);
		viewHolder.shopAddress.setText(shopInfo.shop_address);
		
		return convertView;
	}

	
}
