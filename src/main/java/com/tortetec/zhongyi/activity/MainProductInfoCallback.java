/*
 * Handles a product-detail response for MainActivity. Success opens the product through the
 * activity's openProductInfo. A token error shows a toast and starts SignActivity. A not_exits
 * status or any other failure shows its own toast, and a network error shows the network message.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.GetProductInfoResEntity;

/**
 * The callback of get detail of specified product
 * 
 */
class MainProductInfoCallback implements ResponseListener<GetProductInfoResEntity> {

    /** The {@link MainActivity} */
    final MainActivity activity;

    /**
     * Create a {@link MainProductInfoCallback} with the specified
     * {@link MainActivity}
     * 
     * @param activity
     *            the {@link MainActivity}
     */
    MainProductInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParsed(GetProductInfoResEntity entity) {
    }

    @Override
    public void onSuccess(GetProductInfoResEntity entity) {
        if (entity.isSuccess()) {
            activity.openProductInfo(entity.product);
        } else if (entity.isTokenError()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            activity.startActivity(new Intent(activity, SignActivity.class));
        } else {
            if ("not_exits".equals(entity.status)) {
                ZhongYiApplication.getInstance().showToastResource(R.string.user_message_product_not_exits);
            } else {
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Nothing is retried here; another product request needs a fresh user action.
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }

}
