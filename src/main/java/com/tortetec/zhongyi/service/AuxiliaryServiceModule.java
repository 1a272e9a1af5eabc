package com.tortetec.zhongyi.service;

import android.app.Service;
import android.content.Intent;

/**
 * The second module MainService hosts. Nothing in the app gives it work, so it starts, stops and
 * receives events without doing anything.
 */
class AuxiliaryServiceModule extends ServiceModule {

    @Override
    public void start(Service svc) {
    }

    @Override
    public void stop() {
    }

    /**
     * Every call is a no-op, so the order of start, stop and events makes no difference here.
     */
    @Override
    public void onEvent(Intent intent) {
    }
}
