/*
 * Keeps bitmaps keyed by image request, with one lookup and one store operation.
 */
package com.tortetec.zhongyi.utils;

import android.graphics.Bitmap;

public interface BitmapCache {

	Bitmap getBitmap(ImageRequest request);

	void putBitmap(ImageRequest request, Bitmap bitmap);

}
