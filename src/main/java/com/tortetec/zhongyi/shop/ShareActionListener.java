/*
 * Receives the outcome of the share dialog. A completed share is reported to the server through
 * ShareRequest, and the reply goes to the fragment's shareCallback. An error prints the stack
 * trace and shows a toast, and a cancel is only logged.
 */
package com.tortetec.zhongyi.shop;

import android.util.Log;

import cn.sharesdk.framework.Platform;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ShareRequest;

import java.util.HashMap;

class ShareActionListener implements com.tortetec.zhongyi.dialog.ShareCallback {

	final TaskDetailFragment taskFragment;
	
	ShareActionListener(TaskDetailFragment taskFragment) {
		this.taskFragment = taskFragment;
	}
	
	@Override
	public void onShareComplete(Platform platform, int action, HashMap<String, Object> res) {
		ShareRequest request = new ShareRequest(taskFragment.shareCallback);
		request.setShareParams(taskFragment.adInfo.ad_id, 2);
		// Uses the same tag as the fragment's taskTag, which is also the tag its RequestManager
		// was created with.
		request.setTag("ad_task");
		taskFragment.requestManager.add(request);
	}

	@Override
	public void onShareError(Platform platform, int action, Throwable throwable) {
		throwable.printStackTrace();
		ZhongYiApplication.getInstance().showToastResource(R.string.share_result_failed_tip);
	}

	@Override
	public void onShareCancel(Platform platform, int action) {
		Log.d("shareCancel", "shareCancel");
	}

}
