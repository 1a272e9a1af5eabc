/*
 * Polls the wheel's scroll offset. While the offset still changes, it stores the offset and checks
 * again after scrollCheckDelay. Once the offset holds still, it selects the item if the offset is
 * aligned, or else posts a snap to the nearer item boundary.
 */
package com.tortetec.zhongyi.view;

class WheelScrollRunnable implements Runnable {

    final WheelView wheel;

    WheelScrollRunnable(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void run() {
        int scrollY = wheel.getScrollY();
        if (wheel.lastScrollY - scrollY == 0) {
            int remainder = wheel.lastScrollY % wheel.itemHeight;
            int quotient = wheel.lastScrollY / wheel.itemHeight;
            // With itemHeight 40, a scroll of 130 leaves remainder 10 and snaps down to 120, and a
            // scroll of 150 leaves 30 and snaps up to 160.
            if (remainder == 0) {
                int i = wheel.firstItemIndex + quotient;
                if (wheel.selectedIndex != i) {
                    wheel.selectedIndex = i;
                    wheel.notifySelectedChanged();
                }
            } else if (remainder > (wheel.itemHeight / 2)) {
                wheel.post(new WheelSnapUpRunnable(this, remainder, quotient));
            } else {
                wheel.post(new WheelSnapDownRunnable(this, remainder, quotient));
            }
        } else {
            wheel.lastScrollY = wheel.getScrollY();
            wheel.postDelayed(wheel.scrollCheckRunnable, wheel.scrollCheckDelay);
        }
    }
}
