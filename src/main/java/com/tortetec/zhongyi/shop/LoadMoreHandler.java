/*
 * Tells the pull-up list whether another page can be loaded, and starts that load when it can.
 */
package com.tortetec.zhongyi.shop;

import com.tortetec.zhongyi.view.PullUpLoadListener;

/**************************************
 *加载更多监听
 *
 **************************************/
class LoadMoreHandler implements PullUpLoadListener {

	final ProductListFragment2 fragment;
	LoadMoreHandler(ProductListFragment2 fragment)
	{
		this.fragment=fragment;
	}
	@Override
	public boolean canLoadMore()
	{
		//是否可以加载更多
		if (fragment.hasMore && fragment.products.size() > 0)
		{
			// The offset is the count already loaded, so with 20 products the next page is
			// requested from offset 20.
			fragment.loadProducts(fragment.products.size());
			return true;
		}
		return false;
	}
}
