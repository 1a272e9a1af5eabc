/*
 * Smoothly scrolls the wheel so that item position sits at the top offset; position 3 with 40 px
 * items scrolls to y 120.
 */
package com.tortetec.zhongyi.view;

class WheelScrollToRunnable implements Runnable {

    final WheelView wheel;
    final int position;

    WheelScrollToRunnable(WheelView wheel, int position) {
        this.wheel = wheel;
        this.position = position;
    }

    @Override
    public void run() {
        wheel.smoothScrollTo(0, position * wheel.itemHeight);
    }
}
