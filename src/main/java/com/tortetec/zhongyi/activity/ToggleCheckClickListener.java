/*
 * Flips the item's multi flag through setMulti on each click, so repeated clicks alternate between
 * the two states.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

class ToggleCheckClickListener implements View.OnClickListener {
	final AddAdQuestionViewHolder item;
	final AddAdQuetionActivity activity;

	ToggleCheckClickListener(AddAdQuetionActivity activity,
			AddAdQuestionViewHolder item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.setMulti(!item.multi);
	}
}
