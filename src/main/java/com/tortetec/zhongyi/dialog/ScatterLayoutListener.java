package com.tortetec.zhongyi.dialog;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Random;

/**
 * One-shot listener that starts the sound and staggers the coin drops after layout.
 */
class ScatterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final GoldAnimationDialog dialog;
  ScatterLayoutListener(GoldAnimationDialog paramGoldAnimationDialog) {
    this.dialog = paramGoldAnimationDialog;
  }

  public void onGlobalLayout() {
    // Removed first, so later layout passes do not restart the animation.
    this.dialog.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    int i = this.dialog.contentLayout.getWidth();
    int j = this.dialog.contentLayout.getChildCount();
    int k = -i / 2;
    int m = i / 2;
    Random localRandom = new Random();
    this.dialog.playSound();
    for (int n = 0; n < j; n++) {
      View localView = this.dialog.contentLayout.getChildAt(n);
      boolean bool = n == j - 1;
      // Random start x in [-w/2, w/2]; for width 600 that is -300 to 300.
      int i1 = localRandom.nextInt(m - k + 1) + k;
      // Each coin starts 100 ms after the previous one: 0, 100, ... 900 ms for ten coins.
      this.dialog.handler.postDelayed(new ChildAnimator(this, i1, bool, localView), n * 500 / 5);
    }
  }
}
