package com.baidu.location;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Baidu location SDK's client (a device: there is no positioning here). While
 * started it reports, on its own thread, a fix read from the system property
 * {@code baidu.location} = "lat,lng" (a GPS fix), or a failed fix when the property is unset:
 * first shortly after start, then every scan span ms.
 */
public class LocationClient {

    /** How long the first fix takes. */
    private static final long FIRST_FIX_DELAY = 100;

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option;
    private volatile Thread worker;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return worker != null;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        final int scanSpan = option.scanSpan;
        worker = new Thread("baidu-location") {
            @Override
            public void run() {
                try {
                    Thread.sleep(FIRST_FIX_DELAY);
                    while (worker == this) {
                        BDLocation location = readFix();
                        for (BDLocationListener listener : listeners) {
                            listener.onReceiveLocation(location);
                        }
                        Thread.sleep(scanSpan);
                    }
                } catch (InterruptedException e) {
                    // stopped
                }
            }
        };
        worker.setDaemon(true);
        worker.start();
    }

    public void stop() {
        Thread stopped = worker;
        worker = null;
        stopped.interrupt();
    }

    /**
     * Every fix here is reported as GPS; the real client also gives network fixes.
     */
    private static BDLocation readFix() {
        String fix = System.getProperty("baidu.location");
        if (fix == null || fix.trim().isEmpty()) {
            return new BDLocation(BDLocation.TYPE_NO_FIX, 0, 0);
        }
        String[] latLng = fix.split(",");
        return new BDLocation(BDLocation.TypeGpsLocation, Double.parseDouble(latLng[0].trim()),
                Double.parseDouble(latLng[1].trim()));
    }
}
