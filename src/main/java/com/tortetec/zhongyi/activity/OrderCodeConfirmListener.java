/*
 * Confirm action of the password dialog for fetching an order's code. An empty password sets an
 * error on the input and leaves the dialog open. Otherwise the dialog closes, the order is stored
 * as pendingOrder, and the progress dialog is created if needed and shown. A GetOrderCodeApi
 * request tagged "order" is then queued, with activity.orderCodeCallback receiving the reply.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.GetOrderCodeApi;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.ListUserOrderResEntity;
import com.tortetec.zhongyi.utils.StringUtils;

class OrderCodeConfirmListener implements View.OnClickListener {

    final UserOrderActivity activity;
    final InputDialog dialog;
    final ListUserOrderResEntity.Order order;

    OrderCodeConfirmListener(UserOrderActivity activity, InputDialog dialog, ListUserOrderResEntity.Order order) {
        this.activity = activity;
        this.dialog = dialog;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        String password = dialog.getText();
        if (StringUtils.isEmpty(password)) {
            dialog.getInput().setError(activity.getString(R.string.user_validation_password_null_tip));
        } else {
            dialog.dismiss();

            activity.pendingOrder = order;
            if (activity.progressDialog == null) {
                activity.progressDialog = new LineProgressDialog(activity);
            }
            activity.progressDialog.show();

            GetOrderCodeApi request = new GetOrderCodeApi(activity.orderCodeCallback);
            // The cancel and delete requests use the same "order" tag, so cancelling that tag on a
            // Volley queue would cover all three kinds.
            request.setTag("order");
            request.setOrderAndPassword(activity.pendingOrder.order_id, password);
            activity.requestQueue.add(request);
        }
    }
}
