package com.tortetec.zhongyi.utils;

/**
 * Handed to doInBackground; long work checks it and stops early once the task is cancelled.
 */
public class CancelSignal {

	/**
	 * Volatile, because cancel is set on one thread and read on another.
	 */
	private volatile boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	void cancel() {
		cancelled = true;
	}
}
