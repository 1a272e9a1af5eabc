/*
 * Reads an amount from the input dialog and stores it as the task gold or the share gold, chosen
 * by isTask. It then refreshes the matching views. Both branches apply the same 0.1 minimum.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.constant.CommonUtils;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.utils.StringUtils;

class GoldInputClickListener implements View.OnClickListener {
	final boolean isTask;
	final InputDialog dialog;
	final AddADActivity activity;

	GoldInputClickListener(AddADActivity activity, InputDialog dialog,
			boolean isTask) {
		this.activity = activity;
		this.dialog = dialog;
		this.isTask = isTask;
	}

	@Override
	public void onClick(View v) {
		String text = dialog.getText();
		float gold = 0;
		try {
			// Empty or unparseable text leaves gold at 0. That value fails the 0.1 minimum below,
			// so bad input ends in a toast instead of an exception.
			gold = StringUtils.isEmpty(text) ? 0f : Float.valueOf(text);
		} catch (Exception e) {
		}
		// Rounding happens before the minimum check, so the check and the stored value both use
		// the rounded amount.
		gold = CommonUtils.roundTwoDecimals(gold);
		if (isTask) {
			if (gold < 0.1f) {
				String content = activity.getString(
						R.string.add_ad_task_gload_input_error_msg,
						String.valueOf(0.1f));
				ZhongYiApplication.getInstance().showToast(content);
			} else {
				activity.adRequest.ad_task_gold = gold;
				activity.refreshTaskViews();
			}
		} else {
			if (gold < 0.1f) {
				String content = activity.getString(
						R.string.add_ad_share_gload_input_error_msg,
						String.valueOf(0.1f));
				ZhongYiApplication.getInstance().showToast(content);
			} else {
				activity.adRequest.ad_share_gold = gold;
				activity.refreshShareViews();
			}
		}
	}

}
