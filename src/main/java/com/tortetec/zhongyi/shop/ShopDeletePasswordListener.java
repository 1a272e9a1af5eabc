/*
 * Confirm button of the password dialog for deleting a shop. A blank password marks the input with
 * an error and leaves the dialog open. Otherwise the dialog closes, a progress dialog appears, and
 * a delete request is queued whose reply goes to the fragment's delete listener.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.DeleteShopTask;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.ShopInfo;
import com.tortetec.zhongyi.utils.StringUtils;

class ShopDeletePasswordListener implements View.OnClickListener {
    final ShopFragment fragment;
    final InputDialog dialog;
    final ShopInfo shop;

    ShopDeletePasswordListener(ShopFragment fragment, InputDialog dialog, ShopInfo shop) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.shop = shop;
    }

    @Override
    public void onClick(View v) {
        String password = dialog.getText();
        // The dialog was set not to dismiss on click, so it stays open here for a retry.
        if (StringUtils.isBlank(password)) {
            dialog.getInput().setError(
                    fragment.getString(R.string.user_validation_password_null_tip));
        } else {
            dialog.dismiss();
            // The shop is stored on the fragment so the response listener knows which entry to
            // remove.
            fragment.pendingShop = shop;
            fragment.progressDialog = new LineProgressDialog(fragment.getActivity());
            fragment.progressDialog.setMessage(R.string.article_deleteing);
            fragment.progressDialog.show();
            DeleteShopTask request = new DeleteShopTask(fragment.deleteListener);
            // Uses the same tag that the fragment's request manager was created with.
            request.setTag("shopinfo");
            request.setParams(fragment.pendingShop.shop_id, password);
            fragment.shopRequestQueue.add(request);
        }
    }

}
