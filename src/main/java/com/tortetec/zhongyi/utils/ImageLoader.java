package com.tortetec.zhongyi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows http(s) images and local image files in the views of one container (a list, grid, pager
 * or banner). Downloads are kept as files in the cache directory, decoded bitmaps in memory.
 * Images are decoded to about the size given, or else to the container's size.
 */
public class ImageLoader implements BitmapCache {

	private final Context context;
	private final View container;
	private final int width;
	private final int height;
	private final File cacheDir;
	private final LruCache<ImageRequest, Bitmap> memory;
	/** The request each view shows last; a view shows only the image it asked for last. */
	private final Map<View, ImageRequest> targets = new WeakHashMap<View, ImageRequest>();
	private final Map<ImageRequest, BitmapLoader> running = new HashMap<ImageRequest, BitmapLoader>();
	private boolean paused;

	public ImageLoader(Context context, View container) {
		this(context, container, 0, 0);
	}

	public ImageLoader(Context context, View container, int width, int height) {
		this.context = context;
		this.container = container;
		this.width = width;
		this.height = height;
		this.cacheDir = new File(DeviceUtils.getCachePath(context), "images");
		// An eighth of the heap, counted in bytes.
		memory = new LruCache<ImageRequest, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(ImageRequest key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	/**
	 * Shows the image of an http(s) url or a local file path in target, with the placeholder (a
	 * drawable resource id or a Drawable; null keeps what target shows) until it is there. Other
	 * text leaves the placeholder.
	 */
	public void displayImage(View target, String urlOrPath, Object placeholder) {
		if (urlOrPath == null || urlOrPath.length() == 0) {
			targets.remove(target);
			show(target, placeholder);
			return;
		}
		ImageRequest request = toRequest(urlOrPath);
		targets.put(target, request);
		Bitmap bmp = memory.get(request);
		if (bmp != null && !bmp.isRecycled()) {
			show(target, new BitmapDrawable(context.getResources(), bmp));
		} else {
			show(target, placeholder);
			if (!paused) {
				load(request);
			}
		}
	}

	/**
	 * Stops loading and showing until resume.
	 */
	public void pause() {
		paused = true;
	}

	/**
	 * Loads and shows again, first what the views asked for while paused.
	 */
	public void resume() {
		paused = false;
		for (Map.Entry<View, ImageRequest> entry : targets.entrySet()) {
			Bitmap bmp = memory.get(entry.getValue());
			if (bmp != null && !bmp.isRecycled()) {
				show(entry.getKey(), new BitmapDrawable(context.getResources(), bmp));
			} else {
				load(entry.getValue());
			}
		}
	}

	/**
	 * Cancels the loads under way, forgets the views and drops the bitmaps held in memory. The
	 * loader can be used again afterwards.
	 */
	public void release() {
		for (BitmapLoader loader : running.values()) {
			loader.cancel();
		}
		running.clear();
		targets.clear();
		memory.evictAll();
	}

	/**
	 * Worker thread: the bitmap in memory, or else the request's file decoded to the display size.
	 */
	@Override
	public Bitmap getBitmap(ImageRequest request) {
		Bitmap bmp = memory.get(request);
		if (bmp == null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int w = width > 0 ? width : (container.getWidth() > 0 ? container.getWidth() : dm.widthPixels);
			int h = height > 0 ? height : (container.getHeight() > 0 ? container.getHeight() : dm.heightPixels);
			bmp = BitmapUtils.decodeSampledBitmap(request.file.getPath(), w, h, null);
		}
		return bmp;
	}

	/**
	 * Main thread, when a bitmap was loaded: keeps it and shows it in the views that asked for it.
	 */
	@Override
	public void putBitmap(ImageRequest request, Bitmap bitmap) {
		running.remove(request);
		memory.put(request, bitmap);
		if (paused) {
			return;
		}
		for (Map.Entry<View, ImageRequest> entry : targets.entrySet()) {
			if (request.equals(entry.getValue())) {
				show(entry.getKey(), new BitmapDrawable(context.getResources(), bitmap));
			}
		}
	}

	private ImageRequest toRequest(String urlOrPath) {
		String lower = urlOrPath.toLowerCase(Locale.US);
		if (lower.startsWith("http://") || lower.startsWith("https://")) {
			return new ImageRequest(urlOrPath, new File(cacheDir, MathUtils.md5(urlOrPath, MathUtils.MD5Type.MD5_32)));
		}
		return new ImageRequest(urlOrPath, new File(urlOrPath));
	}

	private void load(ImageRequest request) {
		if (!running.containsKey(request)) {
			BitmapLoader loader = new BitmapLoader(this);
			running.put(request, loader);
			loader.execute(request);
		}
	}

	private void show(View target, Object image) {
		Drawable drawable = null;
		if (image instanceof Integer) {
			drawable = context.getResources().getDrawable((Integer) image);
		} else if (image instanceof Drawable) {
			drawable = (Drawable) image;
		}
		if (drawable == null) {
			return;
		}
		if (target instanceof ImageView) {
			((ImageView) target).setImageDrawable(drawable);
		} else {
			// Views that are no ImageView (AdaptiveImageView) show it as background and size
			// themselves from it.
			target.setBackgroundDrawable(drawable);
		}
	}
}
