/*
 * Runnable that dismisses the gold animation dialog, posted two seconds after its animation
 * finishes.
 */
package com.tortetec.zhongyi.dialog;

class DismissRunnable implements Runnable {
  final GoldAnimationDialog dialog;

  DismissRunnable(GoldAnimationDialog goldAnimationDialog) {
    this.dialog = goldAnimationDialog;
  }

  public void run() {
    this.dialog.dismiss();
  }
}
