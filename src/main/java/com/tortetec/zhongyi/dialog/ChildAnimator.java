package com.tortetec.zhongyi.dialog;

import android.view.View;
import android.view.animation.AnimationSet;

/**
 * Starts one coin's 500 ms drop; the last coin also schedules the end of the sequence.
 */
class ChildAnimator implements Runnable {
  final ScatterLayoutListener layoutListener;
  final int startX;
  final boolean last;
  final View child;

  ChildAnimator(ScatterLayoutListener paramScatterLayoutListener, int paramInt, boolean paramBoolean, View paramView)
  {
    this.layoutListener = paramScatterLayoutListener;
    this.startX = paramInt;
    this.last = paramBoolean;
    this.child = paramView;
  }

  public void run() {
    AnimationSet localAnimationSet = this.layoutListener.dialog.createAnimation(this.startX);
    localAnimationSet.setDuration(500L);
    if (this.last)
      this.layoutListener.dialog.handler.postDelayed(new AnimationEndCallback(this), 500L);
    this.child.startAnimation(localAnimationSet);
  }
}
