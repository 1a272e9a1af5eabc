/*
 * Runs once after the first layout and then removes itself. If the view sits at the left edge of
 * the window, it gets top and bottom padding equal to the status-bar tint insets, and its left and
 * right padding become zero.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 布局完成后设置视图的上下padding值
 */
class StatusBarPaddingListener  implements ViewTreeObserver.OnGlobalLayoutListener {

    final BaseActivity activity;
    final View view;

    StatusBarPaddingListener(BaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        if (location[0] <= 0) {
            view.setPadding(0, activity.statusBarTint.getInsets().getTop(), 0,
                    activity.statusBarTint.getInsets().getBottom());
        }
    }
}
