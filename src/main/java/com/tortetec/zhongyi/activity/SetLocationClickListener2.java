/*
 * Opens SetLocationActivity for a result with request code 1, which WelcomeActivity's result
 * handling can match on.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开手动设置位置界面
 */
class SetLocationClickListener2 implements View.OnClickListener {
    final WelcomeActivity activity;

    SetLocationClickListener2(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SetLocationActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
