/*
 * Shows the rejection reason of one withdrawal record in a dialog when its status text is tapped.
 * The adapter supplies the activity used as the dialog's context and for the OK label, and the
 * record is captured per row when getView binds it.
 */
package com.tortetec.zhongyi.activity;

import android.view.Gravity;
import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.entity.GetWithdrawalsResEntity;

/**
 * 申请兑换失败的原因,点击有提示框
 */
class FailDescClickListener implements View.OnClickListener {
    final WithdrawalRecordAdapter adapter;
    final GetWithdrawalsResEntity.Data data;

    FailDescClickListener(WithdrawalRecordAdapter adapter, GetWithdrawalsResEntity.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        BaseDialog dialog = new BaseDialog(adapter.activity);
        dialog.setTitle(R.string.withdrawal_fail_desc);
        dialog.setMessage(data.withdrawals_faild_desc);
        // Aligns the message to the start edge so a multi-line reason reads as a paragraph.
        dialog.getMessageView().setGravity(Gravity.START);
        dialog.setLeftButton(adapter.activity.getString(R.string.ok_btn), null);
        dialog.show();
    }
}
