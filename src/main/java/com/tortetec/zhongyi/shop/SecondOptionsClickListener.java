/*
 * Opens the list fragment's shared browse dialog on a picture list, starting at position 2 of that
 * list.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import java.util.ArrayList;

class SecondOptionsClickListener implements View.OnClickListener {
    final ArticleListAdapter adapter;
    final ArrayList pics;

    SecondOptionsClickListener(final ArticleListAdapter adapter, final ArrayList pics) {
        super();
        this.adapter = adapter;
        this.pics = pics;
    }

    @Override
    public void onClick(final View view) {
        adapter.fragment.browseDialog.showImages(pics, 2);
    }
}
