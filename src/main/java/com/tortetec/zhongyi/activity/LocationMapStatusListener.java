package com.tortetec.zhongyi.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

/**
 * Once the map stops moving, looks up the place under the map centre.
 */
class LocationMapStatusListener implements BaiduMap.OnMapStatusChangeListener {

    final SetLocationActivity activity;

    LocationMapStatusListener(SetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Only the end of a drag or zoom triggers a lookup, so moving the map does not look up
        // every step.
        activity.reverseGeocode(mapStatus);
    }
}
