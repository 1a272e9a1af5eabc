/*
 * Pull-up paging for the ad list: requests the next page when the server reported more.
 */
package com.tortetec.zhongyi.shop;

import com.tortetec.zhongyi.view.PullUpLoadListener;

class LoadMoreListener2 implements PullUpLoadListener {
    final ShopAdFragment2 owner;

    LoadMoreListener2(ShopAdFragment2 owner){
        this.owner = owner;
    }

    @Override
    public boolean canLoadMore() {
        // 上拉自动加载
        if (owner.hasMore && owner.ads.size() > 0) {
            // The next page starts after the items shown, e.g. 20 loaded ads gives begin 20.
            owner.adRequest.begin = owner.ads.size();
            owner.loadAds(owner.adRequest);
            return true;
        } else
            return false;
    }
}
