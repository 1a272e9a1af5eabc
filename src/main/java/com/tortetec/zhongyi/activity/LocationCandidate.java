/*
 * Holds one place result for the location screen: a display address and its latitude and
 * longitude.
 */
package com.tortetec.zhongyi.activity;

class LocationCandidate {

    public String address;
    public double latitude;
    public double longitude;

    final SetLocationActivity activity;

    LocationCandidate(SetLocationActivity activity) {
        this.activity = activity;
    }
}
