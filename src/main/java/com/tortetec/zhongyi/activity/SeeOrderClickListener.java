/*
 * Opens UserOrderActivity from the product screen that BuyProductCallback belongs to. It is the
 * purchase success dialog's right-button action.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.view.View;

class SeeOrderClickListener implements View.OnClickListener {
    final BuyProductCallback callback;

    SeeOrderClickListener(BuyProductCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.startActivity(new Intent(callback.activity, UserOrderActivity.class));
    }
}
