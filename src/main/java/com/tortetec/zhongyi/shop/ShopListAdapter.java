/*
 * Feeds the ShopFragment's shops list into a list view and reuses each row's ShopItemViewHolder
 * through the view tag. Each row shows the shop's picture, name and a status text, and the second
 * text line depends on the status code.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.ShopInfo;

class ShopListAdapter extends BaseAdapter {

	final ShopFragment fragment;

	ShopListAdapter(ShopFragment shopFragment) {
		this.fragment = shopFragment;
	}

	@Override
	public int getCount() {
		return fragment.shops.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopItemViewHolder holder;
		if (convertView == null) {
			// Views are looked up only when a row is first inflated; recycled rows take the holder
			// from the tag.
			convertView = fragment.inflater.inflate(R.layout.shop_item_layout, null);
			holder = new ShopItemViewHolder(fragment);
			holder.logoView = (ImageView) convertView.findViewById(R.id.iv_shop_logo);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_shop_status);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_shop_status);
			holder.requestCodeView = (TextView) convertView.findViewById(R.id.tv_request_code);
			convertView.setTag(holder);
		} else {
			holder = (ShopItemViewHolder) convertView.getTag();
		}

		ShopInfo shopInfo = fragment.shops.get(position);
		fragment.imageLoader.displayImage(holder.logoView, shopInfo.shop_pic, R.drawable.image_default);
		holder.nameView.setText(shopInfo.shop_name);
		// Hidden by default because rows are recycled; only status 0 turns the icon back on.
		holder.statusIcon.setVisibility(View.GONE);
		// Status 0 shows the done tag with the request code in the shop_status format; 1 and 2
		// show the code in the shop_code format; 3 and 4 show the audit_explain text instead of a
		// code.
		if (shopInfo.status == 0) {
			String status = fragment.getString(R.string.shop_status_ok);
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.shop_done_tag);
			holder.statusView.setText(status);
			holder.requestCodeView.setText(fragment.getString(R.string.shop_status, shopInfo.request_code));
		} else if (shopInfo.status == 1) {
			String status = fragment.getString(R.string.shop_status_adding);
			holder.statusView.setText(status);
			holder.requestCodeView.setText(fragment.getString(R.string.shop_code, shopInfo.request_code));
		} else if (shopInfo.status == 2) {
			String status = fragment.getString(R.string.shop_status_deleting);
			holder.statusView.setText(status);
			holder.requestCodeView.setText(fragment.getString(R.string.shop_code, shopInfo.request_code));
		} else if (shopInfo.status == 3) {
			String status = fragment.getString(R.string.shop_status_add_error);
			holder.statusView.setText(status);
			holder.requestCodeView.setText(shopInfo.audit_explain);
		} else if (shopInfo.status == 4) {
			String status = fragment.getString(R.string.shop_status_delete_error);
			holder.statusView.setText(status);
			holder.requestCodeView.setText(shopInfo.audit_explain);
		}

		return convertView;
	}
}
