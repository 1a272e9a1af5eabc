package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu map SDK's map view (no map engine, no tiles): a plain area that shows
 * the markers of its {@link BaiduMap}; the life-cycle calls have nothing to run.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map;

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        setBackgroundColor(0xFFEAE6DC);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.placeMarkers();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
