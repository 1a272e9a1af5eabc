/*
 * Processes the reply to an order-cancel request from UserOrderActivity. onParsed saves the
 * server's bind_gold and gold into the stored user profile when the reply succeeds. onSuccess
 * dismisses the progress dialog, then on success stamps the selected order's cancel_time with the
 * device clock and refreshes the list, or maps token, password and parameter errors to toasts,
 * with a server-error toast for any other status. onError dismisses the dialog and shows a network
 * toast.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.CancelOrderResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.storage.UserPreferences;

/**
 * 取消订单回调
 */
class CancelOrderCallback implements ResponseListener {
    final UserOrderActivity activity;

    CancelOrderCallback(UserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleCancelResult((CancelOrderResEntity) response);
    }

    @Override
    public void onParsed(Object response) {
        // onParsed only updates stored gold balances; all UI work is done in onSuccess.
        updateUserGold((CancelOrderResEntity) response);
    }

    /**
     * Only the two balances change; a failed reply leaves the stored profile as it was.
     */
    public void updateUserGold(CancelOrderResEntity responseEntity) {
        if (responseEntity.isSuccess()) {
            ZhongYiApplication app = ZhongYiApplication.getInstance();
            UserProfile userProfile = app.getUserProfile();
            userProfile.bind_gold = responseEntity.bind_gold;
            userProfile.gold = responseEntity.gold;
            UserPreferences userPreferences = new UserPreferences(app);
            userPreferences.saveProfile(userProfile);
        }
    }

    /**
     * 处理取消订单结果
     */
    public void handleCancelResult(CancelOrderResEntity responseEntity) {
        activity.progressDialog.dismiss();
        //处理取消订单请求返回结果
        if (responseEntity.isSuccess()) {
            ZhongYiApplication.getInstance().showToast(activity.getString(R.string.order_cancel_order_success));
            // cancel_time is set before refreshList runs, so the refreshed list sees the updated
            // order; selectedOrder must still be the order this request cancelled.
            activity.selectedOrder.cancel_time = System.currentTimeMillis();
            activity.refreshList();
        } else if (responseEntity.isTokenError()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            // The order screen stays open beneath the sign-in screen.
            activity.startActivity(new Intent(activity, SignActivity.class));
        } else if ("password_error".equals(responseEntity.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.user_validation_password_error);
        } else if ("parameter_error".equals(responseEntity.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
        } else {
            ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressDialog.dismiss();
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }
}
