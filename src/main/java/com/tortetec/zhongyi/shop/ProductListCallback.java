/*
 * Applies the product-list response to ProductListFragment. On success it appends banners and
 * products to the fragment's shared lists. Whatever the status, it then refreshes the list and
 * hides the loading overlay.
 */
package com.tortetec.zhongyi.shop;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.ListMainProductResEntity;

class ProductListCallback implements ResponseListener<ListMainProductResEntity> {
    final ProductListFragment fragment;

    ProductListCallback(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ListMainProductResEntity response) {
        if (response.isSuccess()) {
            // 1.update the banner
            if (response.banners != null) {
                // Banners are appended after the local placeholder, so the indicator counts it
                // too: one placeholder plus 3 server banners gives a count of 4, with the first
                // dot selected.
                fragment.bannerItems.addAll(response.banners);
                fragment.bannerIndicator.setCount(fragment.bannerItems.size(), 0);
            }
            // 2.update the product list
            if (response.products != null) {
                // Products are appended, not replaced; the adapter shares this list and shows them
                // after refreshList.
                fragment.products.addAll(response.products);
            }
        } else if ("parameter_error".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
        } else {
            ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
        fragment.refreshList();
        fragment.loadingView.hide();
    }

    @Override
    public void onParsed(ListMainProductResEntity response) {
    }

    @Override
    public void onError(VolleyError error) {
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
        // On network failure the overlay is hidden, but refreshList is not called, so the empty
        // message stays as it was.
        fragment.loadingView.hide();
    }
}
