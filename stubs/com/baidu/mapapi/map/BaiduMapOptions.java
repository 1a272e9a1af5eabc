package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's view options. The stand-in map has no controls or gestures
 * to switch, so the settings are accepted and have no effect.
 */
public class BaiduMapOptions {

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions rotateGesturesEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions scrollGesturesEnabled(boolean enabled) {
        return this;
    }
}
