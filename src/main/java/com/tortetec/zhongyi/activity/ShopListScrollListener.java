package com.tortetec.zhongyi.activity;

import android.widget.AbsListView;

/**
 * Scroll listener of the shop list. The panel is moved by its arrow only
 * (SearchShopDragTouchListener), so scrolling the list changes nothing on the screen.
 */
class ShopListScrollListener implements AbsListView.OnScrollListener {

	final SearchShopActivity activity;

	ShopListScrollListener(SearchShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Both callbacks stay empty; per the class note, panel movement belongs to
	 * SearchShopDragTouchListener.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
