package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's marker options, passed to {@link BaiduMap#addOverlay}.
 */
public class MarkerOptions {
    BitmapDescriptor icon;

    /** The stand-in map has no places to put a marker on. */
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** The stand-in map has no marker dragging. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
