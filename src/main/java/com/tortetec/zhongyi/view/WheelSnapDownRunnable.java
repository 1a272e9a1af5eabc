/*
 * Completes a stopped scroll by moving back to the item boundary at or below the offset and
 * selecting that item, notifying only when the selection changes.
 */
package com.tortetec.zhongyi.view;

class WheelSnapDownRunnable implements Runnable {

    final WheelScrollRunnable parent;
    final int remainder;
    final int quotient;

    WheelSnapDownRunnable(WheelScrollRunnable parent, int remainder, int quotient) {
        this.parent = parent;
        this.remainder = remainder;
        this.quotient = quotient;
    }

    @Override
    public void run() {
        parent.wheel.smoothScrollTo(0, parent.wheel.lastScrollY - remainder);
        // Quotient 3 with firstItemIndex 1 selects index 4.
        int i = quotient + parent.wheel.firstItemIndex;
        if (parent.wheel.selectedIndex != i) {
            parent.wheel.selectedIndex = i;
            parent.wheel.notifySelectedChanged();
        }
    }
}
