package com.tortetec.zhongyi.dialog;

/**
 * Ends the coin sequence by calling finishAnimation.
 */
class AnimationEndCallback implements Runnable {
  final ChildAnimator animator;

  AnimationEndCallback(ChildAnimator paramChildAnimator)
  {
    this.animator = paramChildAnimator;
  }

  public void run() {
    this.animator.layoutListener.dialog.finishAnimation();
  }
}
