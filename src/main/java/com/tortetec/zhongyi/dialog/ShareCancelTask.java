/*
 * Main-thread task for a cancelled share: notifies the dialog's ShareCallback if one is set, then
 * shows the cancel toast.
 */
package com.tortetec.zhongyi.dialog;

import cn.sharesdk.framework.Platform;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;

class ShareCancelTask implements Runnable{
	final ShareActionListener owner;
	final Platform platform;
	/**
	 * Holds the action value that the SDK passed to onCancel.
	 */
	final int resultCode;
	
	ShareCancelTask(ShareActionListener owner, Platform platform, int resultCode){
		this.owner = owner;
		this.platform = platform;
		this.resultCode = resultCode;
	}
	
	@Override
	public void run() {
		// 分享取消回调
		if (owner.shareDialog.shareCallback != null) {
			// The callback is read when the task runs, not when it is posted.
			owner.shareDialog.shareCallback.onShareCancel(platform, resultCode);
		}
		ZhongYiApplication.getInstance().showToastResource(R.string.share_result_cancel_tip);
	}
	
}
