/*
 * Feeds the picture grid on the add-product screen with one cell per picked picture path plus one
 * trailing add cell. Three paths give four cells, and a null list gives one. Cells are square,
 * sized from the activity's columnWidth, and each recycled view is redrawn for its position.
 */
package com.tortetec.zhongyi.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tortetec.zhongyi.R;

class ProductPicGridAdapter extends BaseAdapter{
	final AddProductActivity activity;

	ProductPicGridAdapter(AddProductActivity addProductActivity) {
		this.activity = addProductActivity;
	}

	@Override
	public int getCount() {
		return this.activity.picPaths == null ? 1 : this.activity.picPaths.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The position serves as both item and id; click handlers use it directly as an index into
		// picPaths.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = this.activity.layoutInflater.inflate(R.layout.add_product_pic_layout, null);
			// Square layout params are set only when a view is first inflated; recycled views keep
			// them.
			convertView.setLayoutParams(new AbsListView.LayoutParams(this.activity.columnWidth, this.activity.columnWidth));
		}
		
		ImageView thumbnail = (ImageView) convertView.findViewById(R.id.iv_ad_pic_thumbnail);
		
		// Positions below the list size show that picture over the delete background, and the
		// single position past the end shows the add button.
		if(this.activity.picPaths != null && this.activity.picPaths.size() > position) {
			convertView.setBackgroundResource(R.drawable.delete_image_sel_icon);
			this.activity.picGridHelper.displayImage(thumbnail, this.activity.picPaths.get(position), R.drawable.image_default);
		} else {
			// A recycled picture cell can end up as the add cell, so its background and tag are
			// reset here.
			convertView.setBackgroundColor(Color.TRANSPARENT);
			thumbnail.setTag(null);
			thumbnail.setImageResource(R.drawable.add_image_btn_2);
		}
			
		return convertView;
	}
}
