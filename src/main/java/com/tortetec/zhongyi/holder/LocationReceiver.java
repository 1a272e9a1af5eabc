/*
 * Stores each fix from the SDK on the owning helper and wakes the thread waiting in
 * requestLocation() through the client's monitor.
 */
package com.tortetec.zhongyi.holder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationReceiver implements BDLocationListener {
    final LocationHelper helper;
    LocationReceiver(LocationHelper helper){
        this.helper = helper;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        helper.lastLocation = bdLocation;
        synchronized (helper.client) {//通知唤起
            helper.client.notify();
        }
    }
}
