/*
 * Copies sourceView's laid-out height onto targetView once, after the next global layout pass,
 * setting targetView to full parent width.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class LayoutHeightSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final AdQuestionFragment host;

    final View sourceView;

    final View targetView;

    LayoutHeightSyncListener(AdQuestionFragment host, View sourceView, View targetView) {
        this.host = host;
        this.sourceView = sourceView;
        this.targetView = targetView;
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver observer = sourceView.getViewTreeObserver();
        // Removed before resizing, since setting the layout params causes another layout pass that
        // would otherwise call this again.
        observer.removeGlobalOnLayoutListener(this);
        int height = sourceView.getHeight();
        // Built as LinearLayout params with MATCH_PARENT width and the source height, replacing
        // any params targetView had.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        targetView.setLayoutParams(params);
    }
}
