/*
 * Starts an unfollow for the shop of the product shown. It blocks the screen with the progress
 * dialog, aims the activity's single reusable cancel request at the shop id, and queues it;
 * CancelAttentionCallback dismisses the dialog on each of its outcomes.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

class CancelShopAttentionClickListener implements View.OnClickListener {
    final ProductInfoActivity activity;

    CancelShopAttentionClickListener(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.show();
        activity.cancelAttentionRequest.setAttentionTarget(activity.productInfo.shopInfo.shop_id, 0);
        activity.requestManager.add(activity.cancelAttentionRequest);
    }
}
