/*
 * Waits for the overlay's progress layout to be laid out once, then removes itself and starts the
 * animation, which needs the layout's measured width.
 */
package com.tortetec.zhongyi.holder;

import android.view.ViewTreeObserver;

class OverlayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProgressOverlay overlay;
    OverlayLayoutListener(ProgressOverlay overlay){
        this.overlay = overlay;
    }

    @Override
    public void onGlobalLayout() {
        overlay.progressLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        overlay.startAnimation();
    }
}
