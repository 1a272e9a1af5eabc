/*
 * Runnable that starts one coin's fall animation from a given horizontal offset.
 */
package com.tortetec.zhongyi.dialog;

import android.view.View;
import android.view.animation.AnimationSet;

class ChildAnimator implements Runnable {
  final ScatterLayoutListener layoutListener;
  final int startX;
  final boolean last;
  final View child;

  ChildAnimator(ScatterLayoutListener layoutListener, int startX, boolean last, View child)
  {
    this.layoutListener = layoutListener;
    this.startX = startX;
    this.last = last;
    this.child = child;
  }

  public void run() {
    AnimationSet animation = this.layoutListener.dialog.createAnimation(this.startX);
    animation.setDuration(500L);
    // The delay matches the 500 ms duration, so the end callback fires as the last coin lands.
    if (this.last)
      this.layoutListener.dialog.handler.postDelayed(new AnimationEndCallback(this), 500L);
    this.child.startAnimation(animation);
  }
}
