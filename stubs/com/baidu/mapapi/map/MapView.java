package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the Baidu map SDK's map view (no map engine, no tiles): a plain area that shows
 * the markers of its {@link BaiduMap} in a row; the life-cycle calls have nothing to run.
 */
public class MapView extends LinearLayout {

    private final BaiduMap map;

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        setBackgroundColor(0xFFEAE6DC);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
