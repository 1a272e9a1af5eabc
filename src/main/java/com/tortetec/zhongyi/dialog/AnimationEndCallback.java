/*
 * Runnable posted for the last coin that tells the gold animation dialog its animation has
 * finished.
 */
package com.tortetec.zhongyi.dialog;

class AnimationEndCallback implements Runnable {
  final ChildAnimator animator;

  AnimationEndCallback(ChildAnimator animator)
  {
    this.animator = animator;
  }

  public void run() {
    this.animator.layoutListener.dialog.finishAnimation();
  }
}
