/*
 * Handles the reply to an order-code request. On success the returned order_code is shown in a
 * QrCodeDialog kept on the activity. Otherwise a toast is picked from the response status, and a
 * token error also opens SignActivity. The activity's progress dialog is dismissed first, both on
 * every response and on a network error.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.QrCodeDialog;
import com.tortetec.zhongyi.entity.GetOrderCodeResEntity;

class OrderCodeCallback implements ResponseListener {

    final UserOrderActivity activity;

    OrderCodeCallback(UserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleOrderCode((GetOrderCodeResEntity) response);
    }

    @Override
    public void onParsed(Object response) {
        onOrderCodeLoaded((GetOrderCodeResEntity) response);
    }

    public void onOrderCodeLoaded(GetOrderCodeResEntity response) {
    }

    public void handleOrderCode(GetOrderCodeResEntity response) {
        activity.progressDialog.dismiss();

        if (response.isSuccess()) {
            // The QR dialog is built once per activity and reused; its left button gets the cancel
            // label and a null listener.
            if (activity.orderDialog == null) {
                activity.orderDialog = new QrCodeDialog(activity);
                activity.orderDialog.setLeftButton(activity.getString(R.string.cancel_btn), null);
            }

            activity.orderDialog.showQrCode(response.order_code);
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
    }

    @Override
    public void onError(VolleyError volleyError) {
        activity.progressDialog.dismiss();

        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }
}
