package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's request options. Only the scan span (the interval of
 * repeated fixes, in ms) matters to the stand-in client; the other settings are accepted and have
 * no effect.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    /**
     * Ignored here; the real client returns coordinates in this type.
     */
    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }
}
