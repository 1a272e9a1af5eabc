/*
 * Caches one ad row's child views for AdListAdapter's recycled rows, plus the owning adapter.
 */
package com.tortetec.zhongyi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AdViewHolder {

    ImageView shopLogo, statusIcon;
    TextView shopName, adDescription, browseCount, commentCount, time, taskReward;

    final AdListAdapter adapter;

    AdViewHolder(AdListAdapter adapter) {
        this.adapter = adapter;
    }

}
