/*
 * Handles the discounted-product list response. The loading dialog is hidden on both the response
 * path and the network-error path. A successful result replaces the activity's product list, and a
 * failed status shows a toast chosen by that status. refreshList runs after any parsed response,
 * so the list redraws with whatever productList now holds.
 */
package com.tortetec.zhongyi.activity;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.ListDiscountProductResEntity;

/**
 * The callback of get discounted product list
 * 
 */
class ListDiscountProductCallback implements ResponseListener<ListDiscountProductResEntity> {

    /** The {@link ListDiscountProductActivity} */
    final ListDiscountProductActivity activity;

    /**
     * Create a {@link ListDiscountProductCallback} with the specified
     * {@link ListDiscountProductActivity}
     * 
     * @param activity
     *            the {@link ListDiscountProductActivity}
     */
    ListDiscountProductCallback(ListDiscountProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParsed(ListDiscountProductResEntity entity) {
    }

    @Override
    public void onSuccess(ListDiscountProductResEntity entity) {
        activity.loadingDialog.hide();
        if (entity.isSuccess()) {
            // The reference is replaced rather than merged, so earlier products are dropped.
            activity.productList = entity.products;
        } else {
            if ("parameter_error".equals(entity.status)) {
                ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
            } else {
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
            }
        }
        activity.refreshList();
    }

    @Override
    public void onError(VolleyError error) {
        // On a network failure productList is left unchanged and refreshList is not called, so the
        // current rows stay on screen.
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
        activity.loadingDialog.hide();
    }

}
