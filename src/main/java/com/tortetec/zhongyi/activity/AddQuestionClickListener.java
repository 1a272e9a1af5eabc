/*
 * Forwards a click to the activity's addOptionItem with the view and group captured at
 * construction. The clicked view itself is not used.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;
import android.view.ViewGroup;

class AddQuestionClickListener implements View.OnClickListener {
	final View view;
	final ViewGroup group;
	final AddAdQuetionActivity activity;

	AddQuestionClickListener(AddAdQuetionActivity activity, View view,
			ViewGroup group) {
		this.activity = activity;
		this.view = view;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		activity.addOptionItem(view, group);
	}
}
