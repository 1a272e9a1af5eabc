/*
 * Completes a stopped scroll by moving forward to the next item boundary and selecting the item
 * after quotient, notifying only when the selection changes.
 */
package com.tortetec.zhongyi.view;

class WheelSnapUpRunnable implements Runnable {

    final WheelScrollRunnable parent;
    final int remainder;
    final int quotient;

    WheelSnapUpRunnable(WheelScrollRunnable parent, int remainder, int quotient) {
        this.parent = parent;
        this.remainder = remainder;
        this.quotient = quotient;
    }

    @Override
    public void run() {
        // With itemHeight 40, lastScrollY 150 and remainder 30, this scrolls to 150 - 30 + 40 =
        // 160.
        parent.wheel.smoothScrollTo(0, parent.wheel.lastScrollY - remainder + parent.wheel.itemHeight);
        int i = quotient + parent.wheel.firstItemIndex + 1;
        if (parent.wheel.selectedIndex != i) {
            parent.wheel.selectedIndex = i;
            parent.wheel.notifySelectedChanged();
        }
    }
}
