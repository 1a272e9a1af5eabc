/*
 * Main-thread task for a completed share: passes the platform, action code and the SDK result map
 * to the dialog's ShareCallback if one is set, then shows the success toast.
 */
package com.tortetec.zhongyi.dialog;

import cn.sharesdk.framework.Platform;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;

import java.util.HashMap;

class ShareSuccessTask implements Runnable {
	final ShareActionListener owner;
	final Platform platform;
	final int resultCode;
	/**
	 * The result map from onComplete, passed on unchanged.
	 */
	final HashMap resultData;

	ShareSuccessTask(ShareActionListener owner, Platform platform,
			int resultCode, HashMap resultData) {
		this.owner = owner;
		this.platform = platform;
		this.resultCode = resultCode;
		this.resultData = resultData;
	}


	@Override
	public void run() {
		// 分享成功回调
		if (owner.shareDialog.shareCallback != null) {
			owner.shareDialog.shareCallback.onShareComplete(platform, resultCode,
					resultData);
		}
		
		// The toast is shown whether or not a callback is set.
		ZhongYiApplication.getInstance().showToastResource(R.string.share_result_right_tip);
	}
	
}
