/*
 * Opens WithdrawalRecordActivity when the attached view is clicked; WithdrawActivity stays open
 * beneath it.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开提现记录
 */
class WithdrawalRecordClickListener implements View.OnClickListener {
    final WithdrawActivity activity;

    WithdrawalRecordClickListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WithdrawalRecordActivity.class));
    }
}
