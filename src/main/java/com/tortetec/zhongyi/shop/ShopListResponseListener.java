/*
 * Receives the shop list reply. A successful reply replaces the fragment's shops with the returned
 * ones and redraws the list. Failures show a toast, and a token error also sends the user to
 * sign-in and closes the activity. The loading overlay is hidden after any reply. A network
 * failure leaves the overlay up and schedules a reload after two seconds when no shops are shown.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.ListUserShopResEntity;

class ShopListResponseListener implements ResponseListener<ListUserShopResEntity> {
    final ShopFragment fragment;

    ShopListResponseListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParsed(ListUserShopResEntity response) {}

    @Override
    public void onSuccess(ListUserShopResEntity response) {
        // No UI work once the activity is gone or finishing.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (response.isSuccess()) {
            // Clears and refills the list while holding its monitor. A null shops field leaves the
            // list empty.
            synchronized (fragment.shops) {
                fragment.shops.clear();
                if (null != response.shops) {
                    fragment.shops.addAll(response.shops);
                }
                fragment.refreshShopList();
            }
        } else {
            if (response.isTokenError()) {
                ZhongYiApplication.getInstance().showToastResource(
                        R.string.token_error);
                fragment.startActivity(new Intent(fragment.getActivity(), SignActivity.class));
                fragment.getActivity().finish();
            } else if ("parameter_error".equals(response.status)) {
                ZhongYiApplication.getInstance().showToastResource(
                        R.string.parameter_error);
            } else {
                ZhongYiApplication.getInstance().showToastResource(
                        R.string.server_error);
            }
        }
        fragment.loadingView.hide();
    }

    @Override
    public void onError(VolleyError e) {
        if (fragment.getActivity() == null
                || fragment.getActivity().isFinishing()) {
            return;
        }
        // Retries only for an empty list, so shops already on screen stay without repeated
        // requests.
        if (fragment.shops.isEmpty()) {
            fragment.handler.postDelayed(fragment.refreshRunnable, 2000);
        }
    }

}
