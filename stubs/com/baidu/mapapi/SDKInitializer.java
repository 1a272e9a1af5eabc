package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's initializer (the SDK is not served; there is no map engine
 * here): it keeps the application context, which BitmapDescriptorFactory.fromResource reads.
 */
public class SDKInitializer {

    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
