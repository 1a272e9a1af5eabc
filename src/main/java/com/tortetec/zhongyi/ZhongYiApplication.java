/*
 * Sets up process-wide state at startup. It restores the saved user profile, device ID and
 * location from UserPreferences, initializes SDKInitializer and JPushInterface, installs
 * CrashHandler writing to bug.log in the storage directory, registers with EventBus and starts
 * MainService. Other code reaches this state through the static getInstance. The profile and
 * location setters write through to a new UserPreferences on each call. showToast reuses a single
 * Toast, so a new message replaces the one on screen instead of queueing.
 */
package com.tortetec.zhongyi;

import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.model.LocationInfo;
import com.tortetec.zhongyi.service.MainService;
import com.tortetec.zhongyi.storage.UserPreferences;
import com.tortetec.zhongyi.utils.DeviceUtils;

import java.io.File;

public class ZhongYiApplication extends Application {

    private UserProfile userProfile;
    private String deviceId;
    private static ZhongYiApplication instance;
    private String bugLogPath;
    //定位信息
    private LocationInfo locationInfo;
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance works for anything called later in this method.
        instance = this;
        UserPreferences userPrefs = new UserPreferences(this);
        userProfile = userPrefs.loadProfile();
        deviceId = userPrefs.getDeviceId();
        locationInfo = userPrefs.getLocationInfo();
        SDKInitializer.initialize(this);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        // 将程序未捕获异常保存到指定日志文件
        bugLogPath = DeviceUtils.getStorageDirectory(this) + File.separator
                + "bug.log";
        // The returned instance is not kept, because creating it already installs the handler.
        CrashHandler.getInstance(this, bugLogPath);
        EventBus.getInstance().register(this);


        // 启动服务
        startService(new Intent(this, MainService.class));
    }

    public static ZhongYiApplication getInstance() {
        return instance;
    }

    public String getBugLogPath() {
        return bugLogPath;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    /**
     * 设置用户配置信息，同时并持久化到配置文件
     */
    public void setUserProfile(UserProfile newProfile) {
        userProfile = newProfile;
        UserPreferences userPrefs = new UserPreferences(this);
        userPrefs.saveProfile(userProfile);
    }

    /**
     * 清除用户配置
     */
    public void clearUserProfile() {
        userProfile = null;
        UserPreferences userPrefs = new UserPreferences(this);
        userPrefs.saveProfile(userProfile);
    }

    /**
     * 设置定位信息
     */
    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
        UserPreferences userPrefs = new UserPreferences(this);
        userPrefs.saveLocationInfo(locationInfo);
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public String getLocalDeviceId() {
        return deviceId;
    }

    //记录Toast上次显示时间
    private long lastToastTime = 0;
    //记录Toast当前显示时间
    private long currentToastTime = 0;
    //记录Toast显示的文本信息
    private String lastToastMessage;
    private Toast toast = null;

    /**
     * The first call creates and shows the shared Toast, and later calls reuse it. A different
     * message replaces the text and shows at once. The same message as last time shows again only
     * when more than 1 ms has passed since lastToastTime. lastToastMessage is set only in the
     * different-message branch, so after the first call a repeat of its text still takes that
     * branch once.
     */
    public void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
            toast.show();
            lastToastTime = System.currentTimeMillis();
        } else {
            currentToastTime = System.currentTimeMillis();
            if (message.equals(lastToastMessage)) {
                //两次文本信息一致时，超过间隔才再次显示Toast
                if (currentToastTime - lastToastTime > 1) {
                    toast.show();
                }
            } else {
                lastToastMessage = message;
                toast.setText(message);
                toast.show();
            }
        }
        lastToastTime = currentToastTime;
    }

    public void showToastResource(int stringId) {
        showToast(getString(stringId));
    }
}
