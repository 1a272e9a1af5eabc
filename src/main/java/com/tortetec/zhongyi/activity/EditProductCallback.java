/*
 * Handles the reply to a product edit sent from EditProductActivity. At the parse step, a
 * successful reply copies the name, introduction and inventory from the outgoing request into the
 * activity's product, takes the image list from the reply, and broadcasts the product in an edit
 * event. At the success step, the loading dialog closes; the activity then finishes on success,
 * opens sign-in on a token error, or shows a toast for the status.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.EditProductResEntity;
import com.tortetec.zhongyi.event.EventBus;

/**
 * 商品信息修改请求响应处理器
 *
 */
class EditProductCallback implements ResponseListener {

    final EditProductActivity activity;

    EditProductCallback(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((EditProductResEntity) response);
    }

    @Override
    public void onParsed(Object response) {
        // On the parse step a successful edit updates the cached product and sends it as an event,
        // before onSuccess runs.
        broadcastProductUpdate((EditProductResEntity) response);
    }

    public void broadcastProductUpdate(EditProductResEntity result) {
        if (result.isSuccess()) {
            // The text fields come from the request the user submitted, while the image urls come
            // from the reply, which replaces the whole list.
            activity.product.product_name = activity.productRequest.product_name;
            activity.product.product_introduction = activity.productRequest.product_introduction;
            activity.product.product_inventory = activity.productRequest.product_inventory;
            activity.product.img_urls = result.img_urls;
            Intent intent = new Intent("com.tortetec.zhongyi.event.event_edit_product");
            // The event carries the product as a serializable extra under this key, so receivers
            // must read it with the same key.
            intent.putExtra("serializable_extra_product_entity", activity.product);
            EventBus.getInstance().send(intent);
        }
    }

    public void handleResult(EditProductResEntity result) {
        activity.loadingDialog.dismiss();
        if (result.isSuccess()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.product_edit_success);
            activity.finish();
        } else if (result.isTokenError()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            // The sign-in screen is started without finishing this activity, so the edit screen
            // stays on the back stack.
            Intent intent = new Intent(activity, SignActivity.class);
            activity.startActivity(intent);
        } else if ("parameter_error".equals(result.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
        } else if ("password_error".equals(result.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.user_validation_password_error);
        } else if ("permission_error".equals(result.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.permission_error);
        } else {
            ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismiss();
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }

}
