/*
 * Reverse-geocodes one coordinate off the UI thread, keeps the name of the nearest returned point
 * of interest, and posts the result to the UI thread, where the confirm dialog opens. Address and
 * name both stay null when the lookup fails or returns no points, and the UI step still runs.
 */
package com.tortetec.zhongyi.activity;

import com.tortetec.zhongyi.holder.LocationHelper;
import com.tortetec.zhongyi.model.BaiduLocation2AddrInfo;
import com.tortetec.zhongyi.model.BaiduLocation2AddrInfoPOI;

class LocationLookupRunnable implements Runnable {

    final SetLocationActivity activity;
    final double latitude;
    final double longitude;


    LocationLookupRunnable(SetLocationActivity activity, double latitude, double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        BaiduLocation2AddrInfo nearbyPois = LocationHelper.locationToAddress(activity.apiKey, latitude, longitude, 10000);
        String address = null, selectedPoi = null;
        if (nearbyPois != null && nearbyPois.result != null && nearbyPois.result.pois != null) {
            // Starts at Integer.MAX_VALUE so any real distance replaces it. For points at 50 and
            // 20 the second is kept, and on a tie the earlier point stays because the test is
            // strict.
            int distance = Integer.MAX_VALUE;
            for (BaiduLocation2AddrInfoPOI poi : nearbyPois.result.pois) {
                if (poi != null && poi.distance < distance) {
                    distance = poi.distance;
                    // The formatted address is the same for every point; it is only recorded once
                    // some point has been chosen.
                    address = nearbyPois.result.formatted_address;
                    selectedPoi = poi.name;
                }
            }
        }
        activity.runOnUiThread(new LocationLookupUiRunnable(this, address, selectedPoi));
    }
}
