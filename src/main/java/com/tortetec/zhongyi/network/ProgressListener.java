/*
 * Receives upload progress as the total length and the bytes written so far.
 */
package com.tortetec.zhongyi.network;

public interface ProgressListener {

	public void onProgress(long total, long current);
	
}
