/*
 * Receives the ad list response for ShopAdFragment2 and writes it into the fragment's shared
 * state: the has-more flag, the ads list and the empty view. It ends the loading state alike on
 * success, on a failure status and on a network error.
 */
package com.tortetec.zhongyi.shop;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.ListAdResEntity;

class AdsListener implements ResponseListener<ListAdResEntity> {
    final ShopAdFragment2 owner;

    AdsListener(ShopAdFragment2 owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(ListAdResEntity response) {
        onAdsLoaded(response);
    }

    @Override
    public void onParsed(ListAdResEntity parsingData) {
        onAdsParsed(parsingData);
    }

    public void onAdsParsed(ListAdResEntity response) {
    }

    /**
     * loading is reset on every path, including a non-success status, because loadAds refuses new
     * requests while it is true.
     */
    public void onAdsLoaded(ListAdResEntity response) {
        if (response.isSuccess()) {
            owner.hasMore = response.has_more_data;
            // 开始位置为0 表示重新加载
            if (owner.adRequest.begin == 0) {
                owner.ads.clear();
            }
            // A page that started at 20 appends after the 20 items shown; a null ads field is
            // skipped and adds nothing.
            if (null != response.ads)
                owner.ads.addAll(response.ads);
            owner.refreshAds();
        }
        owner.loading = false;
        owner.listView.hideLoadView();
        owner.loadingView.hide();
    }

    @Override
    public void onError(VolleyError err) {
        owner.loadingView.hide();
        owner.listView.hideLoadView();
        owner.loading = false;
        ZhongYiApplication.getInstance().showToastResource(R.string.refresh_error);
    }
}
