package com.tortetec.zhongyi.activity;

import android.view.View;

/**
 * Opens the recharge dialog with the gold needed, fixed when this listener was created.
 */
class RechargeClickListener implements View.OnClickListener {
    final ProductInfoActivity activity;
    final float needGold;

    RechargeClickListener(ProductInfoActivity activity, float needGold) {
        this.activity = activity;
        // Fixed at creation; onResume makes a new listener each time the screen returns.
        this.needGold = needGold;
    }

    @Override
    public void onClick(View v) {
        activity.showRechargeDialog(needGold);
    }
}
