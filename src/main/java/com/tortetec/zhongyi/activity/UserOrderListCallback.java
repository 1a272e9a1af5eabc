/*
 * Handles a page of the user's orders for UserOrderActivity. On success the page is appended to
 * the activity's orders list, and the loading helper and isLoading flag are reset on every
 * outcome. Failures show a toast by status; a token error also opens SignActivity and finishes the
 * order screen. A network error resets the same two pieces of state and shows a toast but skips
 * refreshList.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.ListUserOrderResEntity;

class UserOrderListCallback implements ResponseListener {

    final UserOrderActivity activity;

    UserOrderListCallback(UserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleOrderList((ListUserOrderResEntity) response);
    }

    @Override
    public void onParsed(Object response) {
        onOrderListLoaded((ListUserOrderResEntity) response);
    }

    public void onOrderListLoaded(ListUserOrderResEntity response) {
    }

    public void handleOrderList(ListUserOrderResEntity response) {
        activity.loadingHelper.hide();
        // Reset before the status is checked, so isLoading is false on every response path.
        activity.isLoading = false;

        if (response.isSuccess()) {
            if (response.orders != null) {
                // Orders are only appended here, never replaced; a null orders field adds nothing,
                // though refreshList still runs below.
                activity.orders.addAll(response.orders);
            }
        } else {
            // 校验登录是否过期
            if (response.isTokenError()) {
                ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
                activity.startActivity(new Intent(activity, SignActivity.class));

                // Finishing removes the order screen from the back stack, so leaving the sign-in
                // screen does not return to it.
                activity.finish();
            } else if ("parameter_error".equals(response.status)) {
                ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
            } else {
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
            }
        }

        // Runs after both success and failure, so the empty view matches the list state either
        // way.
        activity.refreshList();
    }

    @Override
    public void onError(VolleyError volleyError) {
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
        activity.loadingHelper.hide();
        activity.isLoading = false;
    }
}
