/*
 * Handles the OK button of the password dialog built by ShopAdFragment.confirmDeleteAd. A blank
 * password leaves the dialog open with an error on its input. Otherwise the dialog closes, the
 * fragment's loading dialog is shown, the ad is recorded as pendingDeleteAd, and a DeleteAdTask
 * carrying the password and ad id is queued, with DeleteAdCallback receiving the reply.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.DeleteAdTask;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.ListUserShopAdResEntity.AD;
import com.tortetec.zhongyi.utils.StringUtils;

class DeleteAdConfirmListener implements View.OnClickListener {

    final ShopAdFragment shopFragment;
    final InputDialog passwordDialog;
    final AD ad;

    DeleteAdConfirmListener(ShopAdFragment target, final InputDialog dialog, final AD adv) {
        shopFragment = target;
        passwordDialog = dialog;
        ad = adv;
    }

    @Override
    public void onClick(View v) {
        String pass = passwordDialog.getText();
        if (StringUtils.isBlank(pass)) {
            passwordDialog.getInput().setError(
                    shopFragment.getString(R.string.user_validation_password_null_tip));
        } else {
            passwordDialog.dismiss();
            // The fragment's loading dialog is created on first use.
            if (shopFragment.loadingDialog == null) {
                shopFragment.loadingDialog = new LineProgressDialog(shopFragment.getActivity());
            }
            shopFragment.loadingDialog.show();

            // Set before the task is queued, so DeleteAdCallback knows which ad to remove from the
            // list.
            shopFragment.pendingDeleteAd = ad;
            DeleteAdTask task = new DeleteAdTask(shopFragment.deleteAdCallback);
            task.setParams(pass, ad.ad_id);
            // Uses the same tag as the fragment's RequestManager and its ad list request.
            task.setTag("shop_ad");
            shopFragment.requestManager.add(task);
        }
    }

}
