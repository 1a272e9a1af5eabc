/*
 * Wraps a single private SharedPreferences file, which is named "config" unless the two-argument
 * constructor is used. Subclasses read values with defaults through the get helpers and write
 * through the put helpers. Each put opens its own editor and commits it, returning whether the
 * write succeeded.
 */
package com.tortetec.zhongyi.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePreferences {

    protected SharedPreferences prefs = null;
    protected Context context;

    public BasePreferences(Context context) {
        this(context, "config");
    }

    public BasePreferences(Context context, String fileName) {
        this.context = context;
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    protected String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    protected long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    protected int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    /**
     * commit() blocks until the value is written and returns its success, so a caller on the main
     * thread waits on storage.
     */
    protected boolean putBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    protected boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    protected boolean putLong(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    protected boolean putInt(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

}
