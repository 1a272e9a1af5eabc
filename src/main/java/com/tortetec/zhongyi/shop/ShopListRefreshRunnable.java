/*
 * Wraps a call to the given ShopFragment's loadShops so it can be posted as a Runnable.
 */
package com.tortetec.zhongyi.shop;

class ShopListRefreshRunnable implements Runnable {

	final ShopFragment shopFragment;

	ShopListRefreshRunnable(ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
	public void run() {
		shopFragment.loadShops();
	}
}
