/*
 * Holds four EditText references, filled in by callers, alongside the owning activity.
 */
package com.tortetec.zhongyi.activity;

import android.widget.EditText;

class QuestionViewHolder {
	public EditText firstEdit, secondEdit, thirdEdit, fourthEdit;
	final AddAdQuetionActivity activity;

	QuestionViewHolder(AddAdQuetionActivity activity) {
		this.activity = activity;
	}
}
