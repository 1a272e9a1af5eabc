/*
 * Handles the product-detail reply used when a message's product is opened. On success the product
 * is put in the activity's product cache under its product_id and then opened. A token error opens
 * sign-in and closes this screen. A "not_exits" status and any other failure each show their own
 * message.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.GetProductInfoResEntity;

class UserMessageProductCallback implements ResponseListener<GetProductInfoResEntity> {

    final UserMessageActivity activity;

    UserMessageProductCallback(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetProductInfoResEntity object) {
        handleProductResult(object);
    }

    @Override
    public void onParsed(GetProductInfoResEntity object) {
        // The parse step goes to an empty handler; onSuccess dismisses the progress dialog.
        onProductLoaded(object);
    }

    @Override
    public void onError(VolleyError error) {
        // Dismissing here as well as in handleProductResult means no outcome leaves the progress
        // dialog showing.
        activity.progressDialog.dismiss();
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }

    public void onProductLoaded(GetProductInfoResEntity object) {

    }

    /**
     * 处理商品结果。
     */
    public void handleProductResult(GetProductInfoResEntity object) {
        activity.progressDialog.dismiss();
        if (object.isSuccess()) {
            // Caching comes before openProduct, so the product is already stored when the next
            // screen starts.
            activity.productCache.put(object.product.product_id, object.product);
            activity.openProduct(object.product);
        } else if (object.isTokenError()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            activity.startActivity(new Intent(activity, SignActivity.class));
            activity.finish();
        } else if ("not_exits".equals(object.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.user_message_product_not_exits);
        } else {
            ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }
}
