/*
 * Holds the views of one shop row, found once when the row is inflated and kept in the row's tag.
 */
package com.tortetec.zhongyi.shop;

import android.widget.ImageView;
import android.widget.TextView;

class ShopViewHolder {

    final AttentionShopFragment fragment;

    ShopViewHolder(AttentionShopFragment fragment) {
        this.fragment = fragment;
    }

    public ImageView logoView;

    public TextView nameView;

    public TextView addressView;

    public TextView cancelView;
}
