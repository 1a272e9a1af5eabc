/*
 * Opens the activity's recharge flow with an amount fixed at construction, whichever view was
 * clicked.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

class ApplyGoldClickListener implements View.OnClickListener {
	final float gold;
	final AddADActivity activity;

	ApplyGoldClickListener(AddADActivity activity, float gold) {
		this.activity = activity;
		this.gold = gold;
	}

	@Override
	public void onClick(View v) {
		activity.openRecharge(gold);
	}
}
