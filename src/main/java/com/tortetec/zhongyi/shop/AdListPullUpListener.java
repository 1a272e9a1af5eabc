/*
 * Pages the shop ad list on pull-up: when more pages exist and a first page is loaded, it requests
 * ads from offset ads.size(), so 20 loaded ads ask for begin 20.
 */
package com.tortetec.zhongyi.shop;

class AdListPullUpListener implements com.tortetec.zhongyi.view.PullUpLoadListener {

    final ShopAdFragment shopFragment;

    AdListPullUpListener(ShopAdFragment target) {
        shopFragment = target;
    }

    @Override
    public boolean canLoadMore() {
        if (shopFragment.hasMore && shopFragment.ads.size() > 0) {
            shopFragment.loadAds(shopFragment.ads.size());
            return true;
        }
        return false;
    }

}
