/*
 * Handles the reply to a delete-order request whose target DeleteOrderConfirmListener stored as
 * the activity's pendingOrder. On success that order is removed from the activity's orders list
 * and the list is refreshed. On failure a toast matching the status is shown, and a token error
 * also opens SignActivity. Both the response path and the network-error path clear pendingOrder
 * and dismiss the progress dialog.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.DeleteOrderResEntity;

class DeleteOrderCallback implements ResponseListener {

    final UserOrderActivity activity;

    DeleteOrderCallback(UserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleDeleteOrder((DeleteOrderResEntity) response);
    }

    @Override
    public void onParsed(Object response) {
        onDeleteOrderLoaded((DeleteOrderResEntity) response);
    }

    public void onDeleteOrderLoaded(DeleteOrderResEntity response) {
    }

    public void handleDeleteOrder(DeleteOrderResEntity response) {
        activity.progressDialog.dismiss();

        if (response.isSuccess()) {
            ZhongYiApplication.getInstance().showToast(activity.getString(R.string.user_article_delete_success));

            // remove(Object) drops the first element equal to pendingOrder; if none matches, the
            // list stays as it was and refreshList still runs.
            activity.orders.remove(activity.pendingOrder);

            activity.refreshList();

        } else {
            // 校验登录是否过期
            if (response.isTokenError()) {
                ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
                activity.startActivity(new Intent(activity, SignActivity.class));
            } else if ("password_error".equals(response.status)) {
                ZhongYiApplication.getInstance().showToastResource(R.string.user_validation_password_error);
            } else if ("parameter_error".equals(response.status)) {
                ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
            } else {
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
            }
        }

        // Cleared whatever the status, so no order stays marked as pending once the request has
        // finished.
        activity.pendingOrder = null;
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError volleyError) {
        // The network-error path clears the same state as the response path but leaves the list
        // untouched.
        activity.pendingOrder = null;
        activity.progressDialog.dismiss();

        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }
}
