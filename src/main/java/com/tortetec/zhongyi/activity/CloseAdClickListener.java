/*
 * Finishes the AddADActivity it was built with whenever its view is clicked; nothing is saved
 * first.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

/**
 * 关闭按钮点击监听
 */
class CloseAdClickListener implements View.OnClickListener {
    final AddADActivity activity;

    CloseAdClickListener(AddADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
