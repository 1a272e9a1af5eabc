/*
 * Confirm action of the password dialog for deleting an order. An empty password puts an error on
 * the dialog's input and keeps the dialog open. Otherwise the dialog closes and the order becomes
 * the activity's pendingOrder. A progress dialog is shown, and a DeleteOrderTask tagged "order" is
 * queued with the order id and password, with activity.deleteCallback as its listener.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.DeleteOrderTask;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.ListUserOrderResEntity;
import com.tortetec.zhongyi.utils.StringUtils;

class DeleteOrderConfirmListener implements View.OnClickListener {

    final UserOrderActivity activity;
    final InputDialog dialog;
    final ListUserOrderResEntity.Order order;

    DeleteOrderConfirmListener(UserOrderActivity activity, InputDialog dialog, ListUserOrderResEntity.Order order) {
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

            // Set before the task is queued, because DeleteOrderCallback removes pendingOrder from
            // the list when the reply arrives.
            activity.pendingOrder = order;
            if (activity.progressDialog == null) {
                activity.progressDialog = new LineProgressDialog(activity);
            }
            activity.progressDialog.show();

            DeleteOrderTask request = new DeleteOrderTask(activity.deleteCallback);
            request.setTag("order");
            request.setParams(activity.pendingOrder.order_id, password);
            activity.requestQueue.add(request);
        }
    }
}
