/*
 * Removes one option row from a question's group. It then updates the question's add-option button
 * and the background of the row that is now last.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;
import android.view.ViewGroup;

import com.tortetec.zhongyi.R;

class RemoveOptionClickListener implements View.OnClickListener {
	final View view, questionView;
	final ViewGroup group;
	final AddAdQuetionActivity activity;

	RemoveOptionClickListener(AddAdQuetionActivity activity, ViewGroup group,
			View view, View questionView) {
		this.activity = activity;
		this.group = group;
		this.view = view;
		this.questionView = questionView;
	}

	@Override
	public void onClick(View v) {
		// A row is removed only while more than two children remain, so at two children a click
		// does nothing.
		if (group.getChildCount() > 2) {
			group.removeView(view);
			activity.refreshOptionTitles(group);
			// With 5 or more children left, the add button is hidden and the last row gets a
			// transparent background. For example, going from 6 to 5 hides it, and going from 4 to
			// 3 shows it and sets seg_line.
			if (group.getChildCount() >= 5) {
				questionView.findViewById(R.id.tv_add_option).setVisibility(View.GONE);
				group.getChildAt(group.getChildCount() - 1).setBackgroundColor(
						0x00000000);
			} else {
				questionView.findViewById(R.id.tv_add_option)
						.setVisibility(View.VISIBLE);
				group.getChildAt(group.getChildCount() - 1)
						.setBackgroundResource(R.drawable.seg_line);
			}
		}
	}
}
