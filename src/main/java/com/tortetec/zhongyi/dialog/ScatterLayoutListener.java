/*
 * One-shot layout listener that starts the coin drop once the content layout has its size.
 */
package com.tortetec.zhongyi.dialog;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Random;

class ScatterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final GoldAnimationDialog dialog;
  ScatterLayoutListener(GoldAnimationDialog dialog) {
    this.dialog = dialog;
  }

  public void onGlobalLayout() {
    // Removed first, so later layout passes do not start the animation again.
    this.dialog.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    int width = this.dialog.contentLayout.getWidth();
    int childCount = this.dialog.contentLayout.getChildCount();
    int minX = -width / 2;
    int maxX = width / 2;
    Random random = new Random();
    this.dialog.playSound();
    for (int n = 0; n < childCount; n++) {
      View coin = this.dialog.contentLayout.getChildAt(n);
      boolean last = n == childCount - 1;
      // The start offset is uniform in [-width/2, width/2]; for width 400 that is -200 to 200.
      int startX = random.nextInt(maxX - minX + 1) + minX;
      // Each coin starts 100 ms after the previous one; with ten coins, the last starts at 900 ms.
      this.dialog.handler.postDelayed(new ChildAnimator(this, startX, last, coin), n * 500 / 5);
    }
  }
}
