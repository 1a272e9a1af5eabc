/*
 * Runs when the unfollow dialog is confirmed: records the shop, shows a waiting dialog and queues
 * a cancel request answered by CancelShopCallback.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.CancelAttentionRequest;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.ShopInfo;

class ShopCancelConfirmListener implements View.OnClickListener {

    final AttentionShopFragment fragment;

    final ShopInfo shop;

    ShopCancelConfirmListener(AttentionShopFragment fragment,
                              ShopInfo shop) {
        this.fragment = fragment;
        this.shop = shop;
    }

    @Override
    public void onClick(View v) {
        // Set before sending because CancelShopCallback reads selectedShop to update the profile
        // and list.
        fragment.selectedShop = shop;
        fragment.waitingDialog = new LineProgressDialog(fragment.getActivity());
        fragment.waitingDialog.setMessage(R.string.attention_cancel_msg);
        fragment.waitingDialog.show();
        CancelAttentionRequest request = new CancelAttentionRequest(fragment.cancelCallback);
        // Same tag as the fragment's RequestManager.
        request.setTag("attention_shop");
        // 0 marks the target as a shop
        request.setAttentionTarget(shop.shop_id, 0);
        fragment.requestManager.add(request);
    }
}
