/*
 * Runs the welcome activity's updateLocation on its own thread, so that WelcomeLoadTask can start
 * it and later join it.
 */
package com.tortetec.zhongyi.activity;

/**
 * 加载地图线程
 */
class LocationLoadThread extends Thread {
    final WelcomeLoadTask loader;

    LocationLoadThread(WelcomeLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.updateLocation();
    }
}
