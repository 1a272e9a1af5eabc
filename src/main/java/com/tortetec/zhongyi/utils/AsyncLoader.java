package com.tortetec.zhongyi.utils;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Downloads an image request's url into its file on a worker thread. Subclasses hand results to
 * the main thread with deliver, which ends in onDelivered there.
 */
public abstract class AsyncLoader extends BackgroundTask<ImageRequest, Object, ImageRequest> {

	private static final int TIMEOUT_MS = 15 * 1000;

	/**
	 * @param executor runs the loading; null means the shared worker threads
	 */
	public AsyncLoader(Executor executor) {
		super(executor);
	}

	@Override
	protected final ImageRequest doInBackground(CancelSignal s, ImageRequest... requests) {
		return loadInBackground(s, requests);
	}

	/**
	 * Downloads the first request's url into its file, then reports the outcome to onLoaded. The
	 * body goes to a temporary file first, so a failed download never leaves a broken image file.
	 */
	protected ImageRequest loadInBackground(CancelSignal s, ImageRequest... requests) {
		ImageRequest request = requests[0];
		boolean ok = false;
		// A cancelled run still calls onLoaded, with ok false.
		if (!s.isCancelled()) {
			byte[] data = IoUtils.httpGet(request.url, TIMEOUT_MS);
			// Sits next to the target file, so the rename stays in one directory.
			File tmp = new File(request.file.getPath() + ".tmp");
			request.file.getParentFile().mkdirs();
			// Short-circuits: nothing is written without data, and nothing is renamed without a
			// complete write.
			ok = data != null && FileUtils.writeBytes(tmp, data, false) && tmp.renameTo(request.file);
		}
		onLoaded(request, ok);
		return request;
	}

	/**
	 * Called on the worker thread after a download; ok tells whether the file is now there.
	 */
	protected abstract boolean onLoaded(ImageRequest request, boolean ok);

	/**
	 * Hands result to onDelivered on the main thread.
	 */
	protected final void deliver(Object result) {
		publishProgress(result);
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		// deliver passes a single value, so only the first one counts.
		onDelivered(values[0]);
	}

	protected abstract void onDelivered(Object result);
}
