package com.tortetec.zhongyi.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs doInBackground on a worker thread and onPreExecute, onProgressUpdate and onPostExecute on
 * the main thread. One task may be executed again after it finished or was cancelled; each run
 * gets a fresh CancelSignal.
 *
 * @param <P> parameter type
 * @param <G> progress type
 * @param <R> result type
 */
public abstract class BackgroundTask<P, G, R> {

	/** Daemon worker threads, so pending work never keeps the process alive. */
	private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "BackgroundTask");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Bound to the main looper, so the posts below run on the main thread, whatever thread builds
	 * the task.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Executor executor;
	private volatile CancelSignal signal = new CancelSignal();

	public BackgroundTask() {
		this(null);
	}

	/**
	 * @param executor runs doInBackground; null means the shared worker threads
	 */
	protected BackgroundTask(Executor executor) {
		this.executor = executor != null ? executor : POOL;
	}

	/**
	 * Runs a plain job on a worker thread.
	 */
	public static void runInBackground(Runnable runnable) {
		POOL.execute(runnable);
	}

	protected abstract R doInBackground(CancelSignal signal, P... params);

	protected void onPreExecute() {
	}

	/**
	 * Not called when the run was cancelled.
	 */
	protected void onPostExecute(R result) {
	}

	protected void onProgressUpdate(G... values) {
	}

	/**
	 * Call on the main thread: onPreExecute runs before this returns.
	 */
	@SafeVarargs
	public final void execute(final P... params) {
		final CancelSignal current = new CancelSignal();
		// cancel reaches only the signal of the latest execute; earlier runs keep their own
		// signals.
		signal = current;
		onPreExecute();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// A run cancelled before a worker picked it up skips doInBackground and posts
				// null.
				final R result = current.isCancelled() ? null : doInBackground(current, params);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Checked again on the main thread, since cancel may come while the result
						// waits in the handler queue.
						if (!current.isCancelled()) {
							onPostExecute(result);
						}
					}
				});
			}
		});
	}

	/**
	 * Called from doInBackground; the values reach onProgressUpdate on the main thread unless the
	 * run is cancelled by then.
	 */
	@SafeVarargs
	protected final void publishProgress(final G... values) {
		// Takes the signal of the latest execute, not necessarily of the run that publishes.
		final CancelSignal current = signal;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!current.isCancelled()) {
					onProgressUpdate(values);
				}
			}
		});
	}

	/**
	 * Cancels the current run: its signal reports cancelled, and its pending progress and result
	 * are dropped.
	 */
	public void cancel() {
		signal.cancel();
	}
}
