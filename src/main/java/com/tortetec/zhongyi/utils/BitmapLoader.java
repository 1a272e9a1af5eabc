/*
 * Turns an image request into a delivered bitmap. When the request's file already exists it asks
 * the cache at once. When only an http or https URL is given, it defers to the base loader and
 * asks the cache again after a successful load. onDelivered then stores each LoadedBitmap result
 * back in the cache.
 */
package com.tortetec.zhongyi.utils;

import android.graphics.Bitmap;

import java.util.Locale;

public class BitmapLoader extends AsyncLoader {

	private BitmapCache bitmapCache;

	public BitmapLoader(BitmapCache bitmapCache) {
		super(null);
		this.bitmapCache = bitmapCache;
	}

	@Override
	protected ImageRequest loadInBackground(CancelSignal s, ImageRequest... requests) {
		ImageRequest request = requests[0];
		if (request.file.exists()) {
			loadAndDeliver(request);
			return null;
		}
		// A fixed locale keeps the scheme check case-insensitive; any other scheme returns null
		// and delivers nothing.
		String lowerUrl = request.url.toLowerCase(Locale.US);
		boolean isHttpUrl = lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://");
		if (isHttpUrl) {
			return super.loadInBackground(s, requests);
		} else {
			return null;
		}
	}

	protected void loadAndDeliver(ImageRequest request) {
		Bitmap bmp = bitmapCache.getBitmap(request);
		if (bmp != null && !bmp.isRecycled()) {
			LoadedBitmap result = new LoadedBitmap(request, bmp);
			deliver(result);
		}
	}

	@Override
	protected boolean onLoaded(ImageRequest request, boolean succ) {
		if (succ) {
			loadAndDeliver(request);
		}
		return succ;
	}

	@Override
	protected void onDelivered(Object result) {
		if (result instanceof LoadedBitmap) {
			LoadedBitmap loaded = (LoadedBitmap) result;
			bitmapCache.putBitmap(loaded.request, loaded.bitmap);
		}
	}

}
