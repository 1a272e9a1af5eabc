/*
 * Sends an unfollow request for the author of the article shown in ArticleInfoActivity. It shows a
 * progress dialog, created on first use, then queues a new CancelAttentionRequest aimed at the
 * author's user id with target type 1; the reply goes to the activity's cancelAttentionCallback.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.api.CancelAttentionRequest;
import com.tortetec.zhongyi.dialog.LineProgressDialog;

class ArticleAttentionClickListener implements View.OnClickListener {
	final ArticleInfoActivity activity;
	
	ArticleAttentionClickListener(ArticleInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(this.activity.loadingDialog == null) {
			this.activity. loadingDialog = new LineProgressDialog(activity);
		}
		this.activity.loadingDialog.show();
		CancelAttentionRequest request = new CancelAttentionRequest(this.activity.cancelAttentionCallback);
		request.setAttentionTarget(this.activity.article.user_info.user_id, 1);
		this.activity.requestManager.add(request);
	}
}
