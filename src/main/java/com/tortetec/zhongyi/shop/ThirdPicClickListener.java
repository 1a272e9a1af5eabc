/*
 * Opens the article's pictures in a browse dialog at position 2. The dialog is created on first
 * tap and kept in the fragment's dialog field, where the other two thumbnail listeners reuse it.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.dialog.ImageBrowseDialog;

import java.util.ArrayList;

class ThirdPicClickListener implements View.OnClickListener {
    final ArticleDetailFragment fragment;
    final ArrayList pics;

    ThirdPicClickListener(ArticleDetailFragment fragment, final ArrayList pics) {
        super();
        this.fragment = fragment;
        this.pics = pics;
    }

    @Override
    public void onClick(final View view) {
        if (fragment.dialog == null) {
            fragment.dialog = new ImageBrowseDialog(fragment.getActivity());
        }
        fragment.dialog.showImages(pics, 2);
    }
}
