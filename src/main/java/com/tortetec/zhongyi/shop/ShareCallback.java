/*
 * Handles the server reply to a reported share, much as AnswerCallback2 does for answers but
 * without a loading dialog. onParsed copies gold, growth, level and active into the shared
 * profile, records the share as done for the ad and saves it. onSuccess shows the reward dialog,
 * hides the share button and recomputes the button row. Only a success status counts here:
 * "parameter_error" and every other status just show a toast, and there is no token-error branch.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.GoldAnimationDialog;
import com.tortetec.zhongyi.entity.ShareResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.storage.UserPreferences;

class ShareCallback implements ResponseListener {

	final TaskDetailFragment taskFragment;
	
	ShareCallback(TaskDetailFragment taskFragment) {
		this.taskFragment = taskFragment;
	}
	
	@Override
	public void onParsed(Object object) {
		updateProfile((ShareResEntity) object);
	}

	@Override
	public void onSuccess(Object object) {
		handleResponse((ShareResEntity) object);
	}

	public void updateProfile(ShareResEntity result) {
		if (result.isSuccess()) {
			UserProfile up = ZhongYiApplication.getInstance().getUserProfile();
			up.gold = result.gold;
			up.growth = result.growth;
			up.level = result.level;
			up.active = result.active;
			// Recorded under the ad id so that isCompleteShare in refreshButtons keeps the share
			// button hidden afterwards.
			up.addCompleteShare(result.complete_daytime,taskFragment.adInfo.ad_id);

			UserPreferences preferences = new UserPreferences(ZhongYiApplication.getInstance());
			preferences.saveProfile(up);
		}
	}

	public void handleResponse(ShareResEntity result) {
		if (result.isSuccess()) {
			String rightMsg = taskFragment.getString(R.string.share_result_right_tip);

			String giveMsg = taskFragment.getString(R.string.gold_add_tip, String.valueOf(result.giving_gold));
			GoldAnimationDialog dialog = new GoldAnimationDialog(taskFragment.getActivity());
			dialog.showMessage(giveMsg, rightMsg);

			// Hidden explicitly here; refreshButtons then decides whether the whole row stays
			// visible.
			taskFragment.shareLayout.setVisibility(View.GONE);
			taskFragment.refreshButtons();
		} else if ("parameter_error".equals(result.status)) {
			ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
		} else {
			ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
		}
	}

	@Override
	public void onError(VolleyError error) {
		// Nothing is dismissed here because the share path never shows loadingDialog.
		ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
	}
	
}
