/*
 * Handles the server reply to a single-answer submission from TaskDetailFragment. onParsed copies
 * gold, growth, level and active from the reply into the shared user profile, records the ad's
 * task as complete and saves the profile. onSuccess dismisses the fragment's loading dialog and
 * shows either a reward dialog or a toast that fits the status. Both paths treat status
 * "result_error" exactly like success, so the task counts as done either way. handleResponse ends
 * by calling refreshButtons, which reads the profile, so the button row only reflects the
 * completed task once updateProfile has run.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.view.View;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.GoldAnimationDialog;
import com.tortetec.zhongyi.entity.AnswerResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.storage.UserPreferences;

/**
 * Handles the answer request: onParsed saves the new profile numbers and onSuccess updates the
 * screen.
 */
class AnswerCallback2 implements ResponseListener {

	
	/**
	 * Fragment whose loading dialog, question panel and ad this callback reads and changes
	 * directly.
	 */
	final TaskDetailFragment taskFragment;
	
	AnswerCallback2(TaskDetailFragment taskFragment) {
		this.taskFragment = taskFragment;
	}
	
	@Override
	public void onSuccess(Object object) {
		handleResponse((AnswerResEntity) object);
	}

	@Override
	public void onParsed(Object object) {
		updateProfile((AnswerResEntity) object);
	}

	public void updateProfile(AnswerResEntity result) {
		// Any status other than success or "result_error" leaves the profile untouched.
		if (result.isSuccess() || "result_error".equals(result.status)) {
			UserProfile up = ZhongYiApplication.getInstance().getUserProfile();
			up.gold = result.gold;
			up.growth = result.growth;
			up.level = result.level;
			up.active = result.active;
			// Stored under the current ad id, which refreshButtons later checks through
			// isCompleteTask to hide the answer button.
			up.addCompleteTask(result.complete_daytime,taskFragment.adInfo.ad_id);

			// Persisted after every field is set, so the saved copy matches the in-memory profile.
			UserPreferences preferences = new UserPreferences(ZhongYiApplication.getInstance());
			preferences.saveProfile(up);
		}
	}

	public void handleResponse(AnswerResEntity result) {
		// Dismissed first on every path, because onViewClick showed this dialog before sending the
		// request.
		taskFragment.loadingDialog.dismiss();
		if (result.isSuccess() || "result_error".equals(result.status)) {
			String rightMsg;
			// Only the tip text differs between the two statuses; the gold dialog shows
			// giving_gold in both cases.
			if (result.isSuccess()) {
				rightMsg = taskFragment.getString(R.string.task_result_right_tip);
			} else {
				rightMsg = taskFragment.getString(R.string.task_result_error_tip);
			}

			String giveMsg = taskFragment.getString(R.string.gold_add_tip, String.valueOf(result.giving_gold));
			GoldAnimationDialog dialog = new GoldAnimationDialog(taskFragment.getActivity());
			dialog.showMessage(giveMsg, rightMsg);

			// The answer click hid the button row, so refreshButtons recomputes it after the panel
			// is closed.
			taskFragment.questionLayout.setVisibility(View.GONE);
			taskFragment.refreshButtons();

		} else if (result.isTokenError()) {
			ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
			taskFragment.questionLayout.setVisibility(View.GONE);
			taskFragment.refreshButtons();
			taskFragment.startActivity(new Intent(taskFragment.getActivity(), SignActivity.class));

		} else if ("parameter_error".equals(result.status)) {
			ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
		} else if ("not_exits".equals(result.status)) {
			ZhongYiApplication.getInstance().showToastResource(R.string.ad_not_exits);
		} else {
			ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
		}
	}

	@Override
	public void onError(VolleyError error) {
		// A network failure changes no profile data and leaves the question panel open, so the
		// user can submit again.
		taskFragment.loadingDialog.dismiss();
		ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
	}
	
}
