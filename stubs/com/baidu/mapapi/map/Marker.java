package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Stand-in for the Baidu map SDK's marker: made by {@link BaiduMap#addOverlay}, it carries extra
 * data for the app.
 */
public class Marker {
    private Bundle extraInfo;

    Marker() {
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
