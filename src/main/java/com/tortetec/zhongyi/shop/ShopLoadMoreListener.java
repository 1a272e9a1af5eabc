package com.tortetec.zhongyi.shop;

import com.tortetec.zhongyi.view.PullUpLoadListener;

/**
 * Pull-up handler for appending the next page.
 */
class ShopLoadMoreListener implements PullUpLoadListener {

    final AttentionShopFragment fragment;

    ShopLoadMoreListener(AttentionShopFragment fragment) {
        this.fragment = fragment;
    }

    // Requests the next page from the current list size when more data is available.
    @Override
    public boolean canLoadMore() {
        // Also requires a non-empty list, so an empty list never triggers a pull-up load; it is
        // filled only through loadShopPage(0).
        if (fragment.hasMoreData && fragment.shops.size() > 0) {
            fragment.loadShopPage(fragment.shops.size());
            return true;
        }
        return false;
    }
}
