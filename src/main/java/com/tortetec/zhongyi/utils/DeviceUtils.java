package com.tortetec.zhongyi.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.io.File;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

/**
 * Screen, storage and identity facts of the device the app runs on.
 */
public final class DeviceUtils {

	private DeviceUtils() {
	}

	/**
	 * Rounded to the nearest pixel, e.g. 20dp at density 3 gives 60.
	 */
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Large and extra-large screens count as tablets.
	 */
	public static boolean isTablet(Context context) {
		// Masks the size bits out of screenLayout; the other bits hold unrelated flags.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// Relies on the size constants rising from small to xlarge.
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean hasCamera(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	/**
	 * The app's directory on external storage, or its internal files directory when there is no
	 * external storage.
	 */
	public static String getStorageDirectory(Context context) {
		// Null when external storage is not mounted.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * The app's cache directory on external storage, or the internal one when there is no external
	 * storage.
	 */
	public static String getCachePath(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * SHA1 of the first signing certificate as upper-case hex pairs joined by ':', the form map keys
	 * are bound to; empty when the package carries no signature.
	 */
	@SuppressWarnings("deprecation")
	public static String getSignature(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return "";
			}
			// Only the first certificate counts, even when the package is signed with several.
			byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				if (sb.length() > 0) {
					sb.append(':');
				}
				// b & 0xFF keeps negative bytes from printing sign-extended; Locale.US keeps the
				// digits ASCII.
				sb.append(String.format(Locale.US, "%02X", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * A new random id; the caller stores it, so it stays the same for this installation.
	 */
	public static String createDeviceId(Context context) {
		// Dropping the dashes leaves 32 lower-case hex digits.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
