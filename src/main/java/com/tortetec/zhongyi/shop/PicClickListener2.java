/*
 * Click handler for the first thumbnail: opens the fragment's picture browser on the whole image
 * list, starting at index 0.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import java.util.ArrayList;

class PicClickListener2 implements View.OnClickListener {

	final ArticleListAdapter adapter;
	final ArrayList pics;

	PicClickListener2(ArticleListAdapter adapter, ArrayList pics) {
		this.adapter = adapter;
		this.pics = pics;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.browseDialog.showImages(pics, 0);
	}

}
