package com.tortetec.zhongyi.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers; none of them throws, failures are reported by the return value.
 */
public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * Deletes a file, or a directory with everything in it. Returns false when something could not
	 * be deleted or file is null.
	 */
	public static boolean deleteFile(File file) {
		// A missing file also gives false.
		if (file == null || !file.exists()) {
			return false;
		}
		// listFiles is null for a plain file, so one path handles files and directories.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				// A child's result is ignored, but a child left behind makes the parent's delete
				// fail, and that failure is returned.
				deleteFile(child);
			}
		}
		return file.delete();
	}

	/**
	 * True for an existing, non-empty regular file; a camera may leave an empty file behind.
	 */
	public static boolean isValidFile(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		return file.isFile() && file.length() > 0;
	}

	/**
	 * A valid file whose header decodes as an image.
	 */
	public static boolean isImageFile(String path) {
		return isValidFile(path) && BitmapUtils.decodeBounds(path).outWidth > 0;
	}

	/**
	 * Resolves a file:// Uri or a content:// Uri of the media store (gallery, downloads) to a file
	 * path; null when it has none.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = null;
		try {
			// For media store Uris the DATA column holds the file path; other providers may return
			// no row or null.
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return path;
	}

	/**
	 * The whole content of file, or null when it cannot be read.
	 */
	public static byte[] readBytes(File file) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			return IoUtils.readBytes(fis);
		} catch (IOException e) {
			// A missing file throws FileNotFoundException, an IOException, so it gives null too.
			return null;
		} finally {
			IoUtils.closeQuietly(fis);
		}
	}

	public static boolean writeBytes(File file, byte[] data, boolean append) {
		FileOutputStream fos = null;
		try {
			// With append false, an existing file is truncated first.
			fos = new FileOutputStream(file, append);
			fos.write(data);
			fos.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			IoUtils.closeQuietly(fos);
		}
	}
}
