package com.baidu.mapapi.map;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's texture-backed map view; here the same as {@link MapView}.
 */
public class TextureMapView extends MapView {

    public TextureMapView(Context context, BaiduMapOptions options) {
        super(context, options);
    }
}
