/*
 * Handles the ad list response for the ad fragment. onParsed builds display data for each returned
 * ad. onSuccess then merges the ads into the fragment's list: a request that began at 0 replaces
 * the list, and any other begin appends to it. The loading flag is cleared first in both
 * callbacks, even when the screen has gone. Error statuses show a toast, and a token error also
 * sends the user to sign-in and closes the activity.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.ListUserShopAdResEntity;
import com.tortetec.zhongyi.entity.ListUserShopAdResEntity.AD;

class ShopAdResponseListener implements ResponseListener<ListUserShopAdResEntity> {
    final ShopAdFragment adFragment;

    ShopAdResponseListener(ShopAdFragment fragment) {
        this.adFragment = fragment;
    }

    @Override
    public void onParsed(ListUserShopAdResEntity response) {
        // Builds display data for each ad as soon as the response is parsed, so the adapter finds
        // it in adDisplays by ad_id. A repeated ad_id replaces the earlier entry.
        if (response.isSuccess() && response.ads != null) {
            for (AD adItem : response.ads) {
                adFragment.adDisplays.put(adItem.ad_id, new ShopAdDisplay(adFragment, adItem));
            }
        }
    }

    @Override
    public void onSuccess(ListUserShopAdResEntity response) {
        adFragment.loading = false;
        // No UI work once the activity is gone or finishing.
        if (adFragment.getActivity() == null || adFragment.getActivity().isFinishing()) {
            return;
        }
        if (response.isSuccess()) {
            // A begin of 0 means a first page or a reload, so the old ads are dropped. Any other
            // begin keeps the shown ads and appends the new page after them.
            if (adFragment.listAdReq.begin == 0) {
                adFragment.ads.clear();
            }
            if (response.ads != null) {
                adFragment.ads.addAll(response.ads);
            }
            // has_more_data from the reply decides whether the fragment asks for another page.
            adFragment.hasMore = response.has_more_data;
            adFragment.refreshAdList();
        } else {
            if (response.isTokenError()) {
                ZhongYiApplication.getInstance().showToastResource(
                        R.string.parameter_error);
                adFragment.startActivity(new Intent(adFragment.getActivity(), SignActivity.class));
                adFragment.getActivity().finish();
            } else if ("parameter_error".equals(response.status)) {
                ZhongYiApplication.getInstance().showToastResource(
                        R.string.parameter_error);
            } else {
                ZhongYiApplication.getInstance().showToastResource(
                        R.string.server_error);
            }
        }
        // The loader views are hidden after both success and error statuses, but not after the
        // early return.
        adFragment.adLoader.hide();
        adFragment.adListView.hideLoadView();

    }

    @Override
    public void onError(VolleyError e) {
        adFragment.loading = false;
        if (adFragment.getActivity() == null || adFragment.getActivity().isFinishing()) {
            return;
        }
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
        // Retries after two seconds only while the list is empty. A failed next page therefore
        // keeps the shown ads and does not keep retrying.
        if (adFragment.ads.isEmpty()) {
            adFragment.handler.postDelayed(adFragment.reloadTask, 2000);
        }
    }

}
