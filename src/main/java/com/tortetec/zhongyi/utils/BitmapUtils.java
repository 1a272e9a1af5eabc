/*
 * Static bitmap helpers for recycling, rendering a drawable, memory-bounded decoding from a file,
 * round cropping, saving as PNG and grabbing the window's drawing cache. Decoding takes two
 * passes. decodeBounds reads only the image size, calculateSampleSize turns it into a power-of-two
 * or multiple-of-eight step, and the same options object then decodes the pixels.
 */
package com.tortetec.zhongyi.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bmp;
	}

	public static Bitmap decodeSampledBitmap(String file, int width, int height, Bitmap.Config config) {
		Bitmap result = null;
		try {
			BitmapFactory.Options bounds = decodeBounds(file);
			// The pixel budget is width × height with no minimum. For a 4000×3000 file at
			// 1000×750, lowerBound is ceil(sqrt(16)) = 4, so sampleSize is 4.
			int sampleSize = calculateSampleSize(bounds.outWidth, bounds.outHeight, -1, width * height);

			BitmapFactory.Options ops = bounds;
			// The bounds pass left inJustDecodeBounds on, and without clearing it decodeFile would
			// return no pixels.
			ops.inJustDecodeBounds = false;
			ops.inSampleSize = sampleSize;
			ops.inPurgeable = true;
			ops.inInputShareable = true;
			if (config != null) {
				ops.inPreferredConfig = config;
			}

			result = BitmapFactory.decodeFile(file, ops);
		} catch (final Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError oom) {
		}
		// Null on any exception or OutOfMemoryError, or when the file cannot be decoded.
		return result;
	}

	public static BitmapFactory.Options decodeBounds(String file) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, bounds);
		return bounds;
	}

	/**
	 * Returns Sample size according to given parameters
	 * 
	 * @return sample size
	 */
	public static int calculateSampleSize(final int width, final int height, final int min, final int max) {
		// Returns 1 when width × height fits in max. Otherwise lowerBound is the linear step
		// needed to fit max, and a given min replaces it when upperBound is at least as large.
		// Steps up to 8 round up to a power of two (3 → 4), and larger ones round up to a multiple
		// of 8 (10 → 16).
		int roundedSize = 1;
		if (width * height > max) {
			final float w = width;
			final float h = height;
			int lowerBound = max == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / max));
			final int upperBound = min == -1 ? 128 : (int) Math.min(Math.floor(w / min), Math.floor(h / min));

			if (upperBound >= lowerBound) {
				if (max == -1 && min == -1) {
					lowerBound = 1;
				} else if (min != -1) {
					lowerBound = upperBound;
				}
			}

			if (lowerBound <= 8) {
				while (roundedSize < lowerBound) {
					roundedSize <<= 1;
				}
			} else {
				roundedSize = (lowerBound + 7) / 8 * 8;
			}
		}
		return roundedSize;
	}
	
	public static Bitmap toRoundSquare(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		return roundBitmap(bitmap, new Rect(0, 0, size, size));
	}

	public static Bitmap roundBitmap(Bitmap bmp, Rect rect) {
		Bitmap.Config bc = bmp.getConfig();
		// RGB_565 has no alpha, so a format with transparency is used for the cut-away corners.
		if (bc == null || bc == Bitmap.Config.RGB_565)
			bc = Bitmap.Config.ARGB_4444;

		int width = rect.right - rect.left;
		int height = rect.bottom - rect.top;

		Bitmap output = Bitmap.createBitmap(width, height, bc);
		Canvas can = new Canvas(output);
		Paint pnt = new Paint();
		Rect rec = new Rect(0, 0, width, height);
		RectF rectF = new RectF(rec);

		pnt.setAntiAlias(true);
		can.drawARGB(0, 0, 0, 0);
		pnt.setColor(0xFF424242);
		// Corner radii are the full width and height. SRC_IN then keeps bitmap pixels only where
		// this shape was painted, so the grey itself never shows.
		can.drawRoundRect(rectF, width, height, pnt);
		pnt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		can.drawBitmap(bmp, rect, rec, pnt);
		return output;
	}

	public static boolean saveAsPng(Bitmap bitmap, int quality, File file) {
		boolean result = false;
		if (bitmap != null && !bitmap.isRecycled()) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
			file.getParentFile().mkdirs();
			file.delete();
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				bos.writeTo(fos);
				fos.flush();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IoUtils.closeQuietly(fos);
			}
		}
		return result;
	}
	
	public static Bitmap captureScreen(Activity activity) {
		View v = activity.getWindow().getDecorView();
		v.setDrawingCacheEnabled(true);
		return v.getDrawingCache();
	}

}
