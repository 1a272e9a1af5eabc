/*
 * Handles the banner list response for ShopAdFragment2. On success it appends the server banners
 * to the list that already holds the default one and updates the indicator; otherwise it shows a
 * toast chosen by the status.
 */
package com.tortetec.zhongyi.shop;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.GetBannersResEntity;

class BannersListener implements ResponseListener<GetBannersResEntity> {
    final ShopAdFragment2 owner;

    BannersListener(ShopAdFragment2 owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(GetBannersResEntity response) {
        onBannersLoaded(response);
    }

    @Override
    public void onParsed(GetBannersResEntity parsingData) {
        onBannersParsed(parsingData);
    }

    public void onBannersParsed(GetBannersResEntity response) {
    }

    public void onBannersLoaded(GetBannersResEntity response) {
        if (response.isSuccess()) {
            // 设置广告条，成功后，目前设定为不再请求
            owner.banners.addAll(response.banners);
            owner.indicator.setCount(owner.banners.size(), 0);
            // Cleared only on success, so loadAds keeps requesting banners on each load until one
            // request succeeds.
            owner.bannersPending = false;
        } else if ("parameter_error".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
        } else {
            ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }

    @Override
    public void onError(VolleyError err) {

    }
}
