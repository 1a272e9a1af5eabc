/*
 * Confirm button of the audit dialog. It closes the dialog, shows a progress dialog on the
 * fragment and queues a request to urge the shop's audit, identified by its request_code. The
 * reply goes to the fragment's urge-audit listener, which dismisses the progress dialog.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.UrgedAuditShopRequest;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.ShopInfo;

class UrgeAuditDialogListener implements View.OnClickListener {
    final ShopItemClickListener2 itemListener;
    final BaseDialog dialog;
    final ShopInfo shopInfo;

    UrgeAuditDialogListener(ShopItemClickListener2 listener, BaseDialog dialog, ShopInfo info) {
        this.itemListener = listener;
        this.dialog = dialog;
        this.shopInfo = info;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        itemListener.fragment.progressDialog = new LineProgressDialog(
                itemListener.fragment.getActivity());
        itemListener.fragment.progressDialog
                .setMessage(R.string.add_shop_success_dialog_tip);
        itemListener.fragment.progressDialog.show();
        UrgedAuditShopRequest request = new UrgedAuditShopRequest(itemListener.fragment.urgeAuditListener);
        request.setTag("shopinfo");
        // The shop is sent by request_code, the same value the dialog displayed.
        request.setRequestCode(shopInfo.request_code);
        itemListener.fragment.shopRequestQueue.add(request);
    }
}
