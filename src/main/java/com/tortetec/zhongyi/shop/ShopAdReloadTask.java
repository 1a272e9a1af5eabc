/*
 * Runnable that asks the ad fragment to load its ads again, starting at 0.
 */
package com.tortetec.zhongyi.shop;

class ShopAdReloadTask implements Runnable {
    final ShopAdFragment fragment;

    ShopAdReloadTask(ShopAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadAds(0);
    }
}
