/*
 * Wraps the location SDK client to fetch one position synchronously, and calls the map geocoder
 * web service in both directions. requestLocation() starts the client with a registered
 * LocationReceiver and blocks on the client's monitor until the receiver stores a fix and
 * notifies, or until the timeout passes. It then stops the client and returns the last stored fix.
 * The two static methods build a geocoder URL, fetch it with a timeout and parse the JSON reply,
 * returning null on any failure.
 */
package com.tortetec.zhongyi.holder;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.constant.CommonUtils;
import com.tortetec.zhongyi.model.BaiduAddr2LocationInfo;
import com.tortetec.zhongyi.model.BaiduLocation2AddrInfo;
import com.tortetec.zhongyi.utils.DeviceUtils;
import com.tortetec.zhongyi.utils.IoUtils;

import java.net.URLEncoder;

/**
 * 定位辅助类
 */
public class LocationHelper {
    /**
     * The client is also the monitor that requestLocation() waits on and LocationReceiver
     * notifies.
     */
    LocationClient client = null;
    BDLocationListener listener = new LocationReceiver(this);
    /**
     * LocationReceiver writes this field and it is kept across calls, so a timed-out request
     * returns an older fix, or null if none ever arrived.
     */
    BDLocation lastLocation;

    public LocationHelper(Context context) {
        client = new LocationClient(context);
        client.setLocOption(createOption());
    }

    private LocationClientOption createOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // Asks for updates every 3000 ms while the client runs; the first notify ends the wait.
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.SetIgnoreCacheException(false);
        return option;
    }

    /**
     * Blocks the caller for up to the timeout. Being synchronized keeps concurrent callers from
     * starting and stopping the shared client under each other.
     */
    public synchronized BDLocation requestLocation(long timeout) {
        if (!client.isStarted()) {
            client.registerLocationListener(listener);
            client.start();
        }
        try {
            // Timeouts under one second are raised to 1000 ms: 200 waits 1000 ms, while 5000 waits
            // 5000 ms.
            timeout = timeout < 1000L ? 1000L : timeout;
            synchronized (client) {
                client.wait(timeout);
            }
        } catch (Exception e) {
            //ignore
        }
        // The listener is removed and the client stopped after every call, so each request starts
        // the client again.
        client.unRegisterLocationListener(listener);
        client.stop();
        return lastLocation;
    }

    public static BaiduAddr2LocationInfo addressToLocation(String ak, String city, String address, int timeout) {
        BaiduAddr2LocationInfo locationInfo = null;
        try {
            ZhongYiApplication instance = ZhongYiApplication.getInstance();
            // A system property can override the base URL; otherwise the public geocoder endpoint
            // is used.
            StringBuilder url = new StringBuilder(System.getProperty("zhongyi.geocoder.url", "http://api.map.baidu.com/geocoder/v2/") + "?output=json&ak=");
            // The address is URL-encoded as UTF-8; a null address throws inside the try and yields
            // null.
            url.append(ak).append("&address=").append(URLEncoder.encode(address, CommonUtils.UTF8.name()));
            // mcode joins the app signature and package name with a semicolon.
            String url_add = url.append("&mcode=").append(DeviceUtils.getSignature(instance)).append(";")
                    .append(instance.getPackageName()).toString();
            if (city != null && city.length() > 0) {
                url_add += "&city=" + URLEncoder.encode(city, CommonUtils.UTF8.name());
            }
            byte[] content = IoUtils.httpGet(url_add, timeout);
            // A null body from httpGet gives null.
            locationInfo = content == null ? null : JSON.parseObject(new String(content, CommonUtils.UTF8), BaiduAddr2LocationInfo.class);
        } catch (Exception e) {
            locationInfo = null;
            e.printStackTrace();
        }
        return locationInfo;
    }

    public static BaiduLocation2AddrInfo locationToAddress(String ak, double latitude, double longitude, int timeout) {
        BaiduLocation2AddrInfo addrInfo = null;
        try {
            StringBuilder url = new StringBuilder(System.getProperty("zhongyi.geocoder.url", "http://api.map.baidu.com/geocoder/v2/") + "?ak=");
            // Latitude precedes longitude in the location parameter.
            url.append(ak).append("&location=").append(latitude).append(",").append(longitude).append("&output=json&pois=1");
            ZhongYiApplication instance = ZhongYiApplication.getInstance();
            String url_add = url.append("&mcode=")
                    .append(DeviceUtils.getSignature(instance))
                    .append(";").append(instance.getPackageName()).toString();

            byte[] buffer = IoUtils.httpGet(url_add, timeout);
            addrInfo = buffer == null ? null : JSON.parseObject(new String(buffer, CommonUtils.UTF8), BaiduLocation2AddrInfo.class);
        } catch (Exception e) {
            addrInfo = null;
            e.printStackTrace();
        }
        return addrInfo;
    }
}
