/*
 * Pairs an image request with its loaded bitmap so delivery can cache it under that request.
 */
package com.tortetec.zhongyi.utils;

import android.graphics.Bitmap;

class LoadedBitmap {
	public ImageRequest request;
	public Bitmap bitmap;

	public LoadedBitmap(ImageRequest request, Bitmap bitmap) {
		this.request = request;
		this.bitmap = bitmap;
	}
}
