/*
 * Writes error, debug and stack-trace messages to the Android log under one fixed tag, silently
 * skipping null input.
 */
package com.tortetec.zhongyi.utils;

import android.util.Log;

public class LogUtils {

	public static void logError(String msg) {
		if (msg != null) {
			Log.e("kanleme", msg);
		}
	}

	public static void logDebug(String msg) {
		if (msg != null) {
			Log.d("kanleme", msg);
		}
	}

	public static void logThrowable(Throwable e) {
		if (e != null) {
			Log.e("kanleme", Log.getStackTraceString(e));
		}
	}
}
