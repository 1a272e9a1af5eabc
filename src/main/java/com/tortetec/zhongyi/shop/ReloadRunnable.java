package com.tortetec.zhongyi.shop;

/***********************************************
 *重新加载
 *
 ***********************************************/
class ReloadRunnable implements Runnable {
	final ProductListFragment2 fragment;
	ReloadRunnable(ProductListFragment2 fragment)
	{
		this.fragment=fragment;
	}
	@Override
	public void run()
	{
		// Resets the loading flag first so loadProducts(0) is not skipped as a load already in
		// progress.
		fragment.loading = false;
		fragment.loadProducts(0);
	}
}
