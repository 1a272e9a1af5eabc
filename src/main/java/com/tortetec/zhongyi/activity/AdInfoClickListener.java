/*
 * Clicking queues the activity's shared cancel-attention request, aimed at the ad's shop id with
 * target type 0, after showing the loading dialog.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

class AdInfoClickListener implements View.OnClickListener{
	final AdInfoActivity activity;

	AdInfoClickListener(AdInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.loadingDialog.show();
		this.activity.cancelAttentionModel.setAttentionTarget(this.activity.adInfo.shop_info.shop_id, 0);
		this.activity.requestManager.add(this.activity.cancelAttentionModel);
	}
}
