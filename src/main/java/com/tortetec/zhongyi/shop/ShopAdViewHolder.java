/*
 * Caches the seven text views of one ad row so the adapter can fill them without repeated lookups.
 */
package com.tortetec.zhongyi.shop;

import android.widget.TextView;

class ShopAdViewHolder {
    public TextView timeView, statusView, contentView;
    public TextView taskInfoView, shareInfoView;
    public TextView browseCountView, commentCountView;

    final ShopAdFragment fragment;

    ShopAdViewHolder(ShopAdFragment fragment) {
        this.fragment = fragment;
    }

}
