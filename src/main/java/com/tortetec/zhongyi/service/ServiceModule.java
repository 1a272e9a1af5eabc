/*
 * Base for the modules that MainService runs. Subclasses must implement start and stop,
 * onStartCommand does nothing by default, and subscribe and unsubscribe add or remove this module
 * with EventBus under an event name.
 */
package com.tortetec.zhongyi.service;

import android.app.Service;
import android.content.Intent;

import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.event.EventListener;

public abstract class ServiceModule implements EventListener {

    public abstract void start(Service svc);

    public abstract void stop();

    public void onStartCommand(Intent intent, int flags, int startId) {

    }

    protected void subscribe(String eventName) {
        EventBus.getInstance().addListener(eventName, this);
    }

    protected void unsubscribe(String eventName) {
        EventBus.getInstance().removeListener(eventName, this);
    }
}
