package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix: its type (a GPS fix, or a failure when there is no
 * fix), coordinates and address (none here).
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    /** The type of a failed location request. */
    static final int TYPE_NO_FIX = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;

    BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Always null here; a real fix carries the address when one is asked for.
     */
    public String getAddrStr() {
        return null;
    }
}
