/*
 * Receives share results from ShareSDK for one ShareDialog, posts each outcome to the dialog's
 * main-looper handler as a task that calls the ShareCallback and shows a toast, and then dismisses
 * the dialog.
 */
package com.tortetec.zhongyi.dialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener{
	final ShareDialog shareDialog;

	ShareActionListener(ShareDialog shareDialog){
		this.shareDialog = shareDialog;
	}
	
	// 实现分享接口回调
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Posted rather than run here, so the callback and the toast run on the main looper
		// whatever thread delivers the result.
		shareDialog.uiHandler.post(new ShareSuccessTask(this, platform, action, res));
		shareDialog.uiHandler.sendEmptyMessage(1);
		// Dismissing also stops the SDK, through ShareDialog.dismiss, after every completed share.
		shareDialog.dismiss();
	}
	
	@Override
	public void onError(Platform platform, int action, Throwable e) {
		shareDialog.uiHandler.post(new ShareErrorTask(this, platform, action, e));
		e.printStackTrace();
		shareDialog.uiHandler.sendEmptyMessage(2);
		// Error and cancel paths close the dialog the same way as success.
		shareDialog.dismiss();
	}
	
	@Override
	public void onCancel(Platform platform, int action) {
		shareDialog.uiHandler.post(new ShareCancelTask(this, platform, action));
		shareDialog.dismiss();
	}
}
