/*
 * Reads a whole-number total from the input dialog and stores it as the task total or the share
 * total, chosen by isTask. It then refreshes the matching views.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.utils.StringUtils;

class TotalInputClickListener implements View.OnClickListener {
	final boolean isTask;
	final InputDialog dialog;
	final AddADActivity activity;

	TotalInputClickListener(AddADActivity activity, InputDialog dialog,
			boolean isTask) {
		this.activity = activity;
		this.dialog = dialog;
		this.isTask = isTask;
	}

	@Override
	public void onClick(View v) {
		String text = dialog.getText();
		int total = 0;
		try {
			// Empty text, or text that Integer.valueOf rejects such as "12.5", leaves total at 0.
			total = StringUtils.isEmpty(text) ? 0 : Integer.valueOf(text);
		} catch (Exception e) {
		}
		if (isTask) {
			// A total below 10 shows a toast naming 10 and leaves the request unchanged. For
			// example, 9 is rejected and 10 is stored.
			if (total < 10) {
				String content = activity.getString(
						R.string.add_ad_task_total_input_error_msg,
						String.valueOf(10));
				ZhongYiApplication.getInstance().showToast(content);
			} else {
				activity.adRequest.ad_task_total = total;
				activity.refreshTaskViews();
			}
		} else {
			if (total < 10) {
				String content = activity.getString(
						R.string.add_ad_share_total_input_error_msg,
						String.valueOf(10));
				ZhongYiApplication.getInstance().showToast(content);
			} else {
				activity.adRequest.ad_share_total = total;
				activity.refreshShareViews();
			}
		}
	}
}
