/*
 * Opens the fragment's shared ImageBrowseDialog on a comment's picture list at index 1, the second
 * thumbnail. The dialog is created on the first tap from the fragment's activity and is then
 * reused by all three thumbnail listeners.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.dialog.ImageBrowseDialog;
import com.tortetec.zhongyi.dialog.ImageItem;

import java.util.ArrayList;

class CommentPicTwoListener implements View.OnClickListener {

	final CommentAdapter adapter;
	final ArrayList<ImageItem> pictures;

	CommentPicTwoListener(CommentAdapter adapter, ArrayList<ImageItem> pictures) {
		this.adapter = adapter;
		this.pictures = pictures;
	}

	@Override
	public void onClick(View v) {
		if (adapter.fragment.dialog == null) {
			adapter.fragment.dialog = new ImageBrowseDialog(adapter.fragment.getActivity());
		}
		adapter.fragment.dialog.showImages(pictures, 1);
	}
}
