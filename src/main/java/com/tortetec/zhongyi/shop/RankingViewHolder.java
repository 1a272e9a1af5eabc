/*
 * Holds one ranking row's views, found once in RankingAdapter.getView and stored as the row's tag
 * for reuse.
 */
package com.tortetec.zhongyi.shop;

import android.widget.ImageView;
import android.widget.TextView;

class RankingViewHolder {
    final RankingAdapter adapter;
    public ImageView crownView;
    public ImageView portraitView;
    public TextView levelView;
    public TextView accountView;
    public TextView rankView;
    public TextView nameView;

    RankingViewHolder(RankingAdapter adapter) {
        this.adapter = adapter;
    }
}
