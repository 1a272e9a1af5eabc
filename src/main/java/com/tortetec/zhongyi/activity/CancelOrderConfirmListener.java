/*
 * Confirm action of the password dialog for cancelling an order. An empty password keeps the
 * dialog open with an error on its input. Otherwise the dialog closes and the order is stored as
 * the activity's selectedOrder. A progress dialog is then shown, and a CancelOrderRequest tagged
 * "order" is queued with activity.cancelCallback receiving the reply.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.CancelOrderRequest;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.ListUserOrderResEntity;
import com.tortetec.zhongyi.utils.StringUtils;

class CancelOrderConfirmListener implements View.OnClickListener {

    final UserOrderActivity activity;
    final InputDialog dialog;
    final ListUserOrderResEntity.Order order;

    CancelOrderConfirmListener(UserOrderActivity activity, InputDialog dialog, ListUserOrderResEntity.Order order) {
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

            activity.selectedOrder = order;
            // The progress dialog is created once and then reused by later requests on the same
            // activity.
            if (activity.progressDialog == null) {
                activity.progressDialog = new LineProgressDialog(activity);
            }
            activity.progressDialog.show();

            CancelOrderRequest request = new CancelOrderRequest(activity.cancelCallback);
            request.setTag("order");
            // The id is read back from selectedOrder, which was set just above, so it equals
            // order.order_id.
            request.setOrderIdAndPassword(activity.selectedOrder.order_id, password);
            activity.requestQueue.add(request);
        }
    }
}
