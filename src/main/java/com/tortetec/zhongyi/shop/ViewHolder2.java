/*
 * Holds one list row's avatar image, name text and cancel text view, plus a reference to an
 * AttentionUserFragment.
 */
package com.tortetec.zhongyi.shop;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder2 {
    public ImageView avatar;
    public TextView nameText;
    public TextView cancelView;
    ViewHolder2(AttentionUserFragment fragment) {
        this.fragment = fragment;
    }
    final AttentionUserFragment fragment;
}
