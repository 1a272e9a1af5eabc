/*
 * Stores app-level settings in the shared "config" preferences file: whether to show the guide,
 * and an update id. The constructor compares the stored version with currentVersion. On a mismatch
 * it turns the guide back on and records the new version. A first run counts as a mismatch,
 * because nothing is stored yet and 0 is read.
 */
package com.tortetec.zhongyi.storage;

import android.content.Context;

public class AppPreferences extends BasePreferences {

    private final String guidKey = "preferences_is_show_guid";
    private final String versionKey = "version";
    private final String updateIdKey = "preferences_update_id";
    /**
     * Raising this value makes the guide show once more on every existing install.
     */
    private final int currentVersion = 1;

    public AppPreferences(Context context) {
        super(context);
        if (getVersion() != currentVersion) {
            setShowGuide(true);
            setVersion(currentVersion);
        }
    }

    private int getVersion() {
        return getInt(versionKey, 0);
    }

    private void setVersion(int version) {
        putInt(versionKey, version);
    }

    public void setShowGuide(boolean value) {
        putBoolean(guidKey, value);
    }

    public boolean isShowGuide() {
        return prefs.getBoolean(guidKey, true);
    }


    public long getUpdateId(long defaultId) {
        return getLong(updateIdKey, defaultId);
    }

    public void setUpdateId(long updateId) {
        putLong(updateIdKey, updateId);
    }
}
