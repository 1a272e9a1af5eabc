/*
 * Main-thread task for a failed share: passes the platform, action code and throwable to the
 * dialog's ShareCallback if one is set, then shows the failure toast.
 */
package com.tortetec.zhongyi.dialog;

import cn.sharesdk.framework.Platform;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;

class ShareErrorTask implements Runnable {
		final ShareActionListener owner;
		final Platform platform;
		/**
		 * Holds the action value from onError.
		 */
		final int resultCode;
		final Throwable error;

		ShareErrorTask(ShareActionListener owner, Platform platform,
				int resultCode, Throwable error) {
			this.owner = owner;
			this.platform = platform;
			this.resultCode = resultCode;
			this.error = error;
		}

		@Override
		public void run() {
			// 分享失败回调
			if (owner.shareDialog.shareCallback != null) {
				owner.shareDialog.shareCallback.onShareError(platform, resultCode, error);
			}
			// The toast is shown whether or not a callback is set.
			ZhongYiApplication.getInstance().showToastResource(R.string.share_result_failed_tip);
		}
		
	}
