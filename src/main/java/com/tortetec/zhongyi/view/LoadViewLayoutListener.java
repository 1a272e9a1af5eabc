/*
 * Runs after the footer's first layout to record its height, then hides the footer with a negative
 * top padding of that height, unless a load is already showing.
 */
package com.tortetec.zhongyi.view;

import android.view.View;
import android.view.ViewTreeObserver;

class LoadViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PullUpLoadListView listView;
    final View footerView;

    LoadViewLayoutListener(PullUpLoadListView listView, View footerView) {
        this.listView = listView;
        this.footerView = footerView;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes don't hide the footer again while it is loading.
        footerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (!listView.loading) {
            listView.footerHeight = footerView.getHeight();
            footerView.setPadding(0, -listView.footerHeight, 0, 0);
            footerView.setVisibility(View.GONE);
        }
    }
}
