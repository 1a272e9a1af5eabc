/*
 * Applies a page of followed shops to AttentionShopFragment. It replaces the list when
 * refreshLayout.a() is true and appends otherwise. On success, failure or error, it restores the
 * loading, refresh and footer views so the next load can start.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.ListAttentionShopResEntity;

class ShopListCallback implements ResponseListener<ListAttentionShopResEntity> {

    final AttentionShopFragment fragment;

    ShopListCallback(AttentionShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ListAttentionShopResEntity response) {
        handleShopList(response);
    }

    @Override
    public void onParsed(ListAttentionShopResEntity response) {
        ignoreResult(response);
    }

    /**
     * The parsed response is ignored here; handleShopList changes the list.
     */
    public void ignoreResult(ListAttentionShopResEntity response){

    }

    /**
     * On a failed status the list is left as it was and only a toast is shown.
     */
    public void handleShopList(ListAttentionShopResEntity response) {
        if (response.isSuccess()) {
            // When a() is true the page replaces the list. Because of the clear just before, the
            // isEmpty check always passes, so hasMoreData is taken from this response.
            if (fragment.refreshLayout.a()) {
                fragment.shops.clear();
                if (fragment.shops.isEmpty()) {
                    fragment.hasMoreData = response.has_more_data;
                }
                if (response.attention_shops != null) {
                    fragment.shops.addAll(response.attention_shops);
                }
            } else {
                fragment.hasMoreData = response.has_more_data;
                if (response.attention_shops != null) {
                    fragment.shops.addAll(response.attention_shops);
                }
            }
        } else {
            if ("parameter_error".equals(response.status)) {
                ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
            } else {
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
            }
        }
        fragment.refreshList();
        // The footer, overlay and refresh spinner are reset and refresh is enabled again, undoing
        // what loadShopPage and the pull gesture turned on.
        fragment.listView.hideLoadView();
        fragment.loadingHelper.hide();
        fragment.refreshLayout.setRefreshing(false);
        fragment.refreshLayout.setEnabled(true);
        if (fragment.shops.isEmpty()) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(VolleyError error) {
        fragment.loadingHelper.hide();
        fragment.refreshLayout.setRefreshing(false);
        fragment.refreshLayout.setEnabled(true);
        fragment.listView.hideLoadView();
        ZhongYiApplication.getInstance().showToastResource(R.string.refresh_error);
    }
}
