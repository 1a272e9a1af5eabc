package com.tortetec.zhongyi.shop;

import android.view.View;

import java.util.ArrayList;

class SecondOptionsClickListener implements View.OnClickListener {
    /**
     * The adapter's fragment owns the shared image browser.
     */
    final ArticleListAdapter adapter;
    final ArrayList options;

    SecondOptionsClickListener(final ArticleListAdapter adapter, final ArrayList array) {
        super();
        this.adapter = adapter;
        options = array;
    }

    @Override
    public void onClick(final View view) {
        // Opens the gallery at index 2, the third image.
        adapter.fragment.browseDialog.showImages(options, 2);
    }
}
