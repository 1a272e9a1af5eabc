/*
 * Keeps per-user state. The logged-in profile is kept as an encrypted file named "info" in the
 * app's files directory. The device id, saved location and profile update time are kept in the
 * "config" preferences. The profile file is encrypted and decrypted with the package name as the
 * key. saveProfile also posts a login, update or logout event on the EventBus, depending on
 * whether that file already held data.
 */
package com.tortetec.zhongyi.storage;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.constant.CommonUtils;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.model.LocationInfo;
import com.tortetec.zhongyi.utils.CipherUtils;
import com.tortetec.zhongyi.utils.DeviceUtils;
import com.tortetec.zhongyi.utils.FileUtils;

import java.io.File;

public class UserPreferences extends BasePreferences {
    private final String locationKey = "preferences_location_info";
    private final String deviceIdKey = "preferences_deviceid";
    private final String updateProfileTimeKey = "preferences_update_profile_time";

    private String packageName = null;
    private File profileFile = null;

   public UserPreferences(Context context) {
        super(context);
        packageName = context.getPackageName();
        profileFile = new File(context.getFilesDir(), "info");
    }

    /**
     * Returns null when no bytes are read. If decryption yields nothing, the file is deleted, so
     * later calls return null without decrypting again.
     */
    public UserProfile loadProfile() {
        UserProfile profile = null;
        byte[] encoded = FileUtils.readBytes(profileFile);
        if (encoded != null && encoded.length > 0) {
            byte[] decoded = CipherUtils.decrypt(encoded, packageName);
            if (decoded != null && decoded.length != 0) {
                String jsonString = new String(decoded, CommonUtils.UTF8);
                profile = JSON.parseObject(jsonString, UserProfile.class);
            } else {
                profileFile.delete();
            }
        }
        return profile;
    }

    public long getUpdateProfileTime() {
        return getLong(updateProfileTimeKey, 0l);
    }

    public void setUpdateProfileTime(long value) {
        putLong(updateProfileTimeKey, value);
    }

    /**
     * Login versus update is decided from the file before it is rewritten, so the event is sent
     * before the write and is sent even if the write fails. A null profile means logout: the file
     * is deleted and the delete result is returned.
     */
    public boolean saveProfile(UserProfile userProfile) {
        boolean succeed = false;
        if (userProfile != null) {
            if (profileFile.exists() && profileFile.length() > 0L) {
                // already logged in
                EventBus.getInstance().sendAction("com.tortetec.zhongyi.event.event_user_update");
            } else {
                // new login
                setUpdateProfileTime(System.currentTimeMillis());
                EventBus.getInstance().sendAction("com.tortetec.zhongyi.event.event_user_login");
            }
            byte[] data = CipherUtils.encrypt(JSON.toJSONString(userProfile).getBytes(CommonUtils.UTF8), packageName);
            succeed = FileUtils.writeBytes(profileFile, data, false);
        } else {
            // logout
            EventBus.getInstance().sendAction("com.tortetec.zhongyi.event.event_user_logout");
            succeed = profileFile.delete();
        }
        return succeed;
    }

    /**
     * Synchronized so that concurrent callers on this instance do not each create and store a
     * different id. An empty stored string is treated as missing.
     */
    public synchronized String getDeviceId() {
        String deviceid = getString(deviceIdKey, null);
        if (deviceid == null || deviceid.length() == 0) {
            deviceid = DeviceUtils.createDeviceId(context);
            putString(deviceIdKey, deviceid);
        }
        return deviceid;
    }

    public LocationInfo getLocationInfo() {
        LocationInfo location = null;
        String value = getString(locationKey, null);
        if (value != null && value.length() != 0) {
            location = JSON.parseObject(value, LocationInfo.class);
        }
        return location;
    }

    /**
     * A null location is stored as an empty string, which getLocationInfo reads back as null.
     */
    public boolean saveLocationInfo(LocationInfo locationInfo) {
        return putString(locationKey, locationInfo != null ? JSON.toJSONString(locationInfo) : "");
    }


}
