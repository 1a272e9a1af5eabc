/*
 * Opens the list fragment's shared browse dialog on a picture list, starting at position 1 of that
 * list.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import java.util.ArrayList;

class FirstOptionsClickListener implements View.OnClickListener {
    final ArticleListAdapter adapter;
    final ArrayList pics;

    FirstOptionsClickListener(final ArticleListAdapter adapter, final ArrayList pics) {
        super();
        this.adapter = adapter;
        this.pics = pics;
    }

    @Override
    public void onClick(final View view) {
        adapter.fragment.browseDialog.showImages(pics, 1);
    }
}
