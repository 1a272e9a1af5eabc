package com.baidu.mapapi.map;

import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's marker: a point shown with its image on the map view, with
 * extra data for the app.
 */
public class Marker {
    final LatLng position;
    final ImageView view;
    private Bundle extraInfo;

    Marker(LatLng position, ImageView view) {
        this.position = position;
        this.view = view;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
