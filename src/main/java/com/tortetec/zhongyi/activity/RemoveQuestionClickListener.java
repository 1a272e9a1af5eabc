/*
 * Removes a question view from both the container layout and the questionViews list. It then
 * refreshes the question titles after both reflect the removal.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

class RemoveQuestionClickListener implements View.OnClickListener {
	final View view;
	final AddAdQuetionActivity activity;

	RemoveQuestionClickListener(AddAdQuetionActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		activity.questionContainer.removeView(view);
		activity.questionViews.remove(view);
		activity.refreshQuestionTitles();
	}
}
