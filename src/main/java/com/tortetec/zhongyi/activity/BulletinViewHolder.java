/*
 * Caches a bulletin row's title, date and content views so that a reused row skips the view
 * lookups.
 */
package com.tortetec.zhongyi.activity;

import android.widget.TextView;

class BulletinViewHolder {
    public TextView title;
    public TextView date;
    public TextView content;

    final BulletinAdapter adapter;

    BulletinViewHolder(BulletinAdapter adapter) {
        this.adapter = adapter;
    }
}
