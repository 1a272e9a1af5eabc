package com.tortetec.zhongyi.dialog;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * Outcome callbacks that a ShareDialog owner implements; each runs on the main looper and carries
 * the platform and the action code, plus the result map on success or the throwable on error.
 */
public interface ShareCallback {
	
	void onShareComplete(Platform platform, int action,
			HashMap<String, Object> res);

	void onShareError(Platform platform, int action,
			Throwable e);

	void onShareCancel(Platform platform, int action);
}
