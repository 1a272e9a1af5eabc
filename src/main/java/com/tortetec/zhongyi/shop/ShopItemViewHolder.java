/*
 * Holds the logo, status icon and three text views of one shop row, and the ShopFragment that owns
 * it.
 */
package com.tortetec.zhongyi.shop;

import android.widget.ImageView;
import android.widget.TextView;

class ShopItemViewHolder {

	final ShopFragment fragment;
	ImageView logoView, statusIcon;
	TextView nameView, statusView, requestCodeView;

	ShopItemViewHolder(ShopFragment shopFragment) {
		this.fragment = shopFragment;
	}
}
