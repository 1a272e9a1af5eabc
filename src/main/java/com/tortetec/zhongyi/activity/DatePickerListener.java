/*
 * Turns a yyyy-MM-dd string into the request's start time, set to the start of that day, after
 * checking it against any end time already chosen.
 */
package com.tortetec.zhongyi.activity;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.utils.DateUtils;

import java.text.ParseException;

class DatePickerListener implements
		cn.aigestudio.datepicker.views.c {
	final AddADActivity activity;

	DatePickerListener(AddADActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String dateDesc) {
		try {
			long current = DateUtils.toStartOfDay(DateUtils.parseDate(dateDesc,
					"yyyy-MM-dd").getTimeInMillis());
			// the start day has to lie before the chosen end day
			if (activity.adRequest.ad_end_time > 0
					&& current >= DateUtils
							.toStartOfDay(activity.adRequest.ad_end_time)) {
				// This branch is taken when an end time is set and the chosen day is the same day
				// or later. The previous start time and text stay unchanged.
				ZhongYiApplication.getInstance().showToastResource(
						R.string.add_ad_end_time_error);
			} else {
				activity.startTimeText.setText(DateUtils.formatDate(current,
						"yyyy-MM-dd"));
				activity.adRequest.ad_start_time = current;
			}
		} catch (ParseException e) {
			// Unparseable input only prints the trace, so neither the text nor the request
			// changes.
			e.printStackTrace();
		}
	}
}
