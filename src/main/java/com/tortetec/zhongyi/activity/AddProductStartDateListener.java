/*
 * Treats the string it receives as a yyyy-MM-dd date and takes the start of that day as the
 * product's start time. It keeps the value when no end is set yet or when it falls before the end
 * day, and toasts the end-time error otherwise.
 */
package com.tortetec.zhongyi.activity;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.utils.DateUtils;

import java.text.ParseException;
import java.util.Calendar;

import cn.aigestudio.datepicker.views.c;

class AddProductStartDateListener implements c{
	final AddProductActivity activity;

	AddProductStartDateListener(AddProductActivity addProductActivity) {
		this.activity = addProductActivity;
	}

	@Override
	public void a(String dateDesc) {
		try {
			Calendar calendar = DateUtils.parseDate(dateDesc, "yyyy-MM-dd");
			long startDate = DateUtils.toStartOfDay(calendar.getTimeInMillis());
			// An end_time of zero or less counts as no end chosen, so any start is accepted, even
			// a past day. With an end set, a start on the same day is rejected, because both are
			// compared at start of day.
			if(this.activity.productData.end_time <= 0 || startDate < DateUtils.toStartOfDay(this.activity.productData.end_time)) {
				this.activity.startTimeView.setText(DateUtils.formatDate(startDate, "yyyy-MM-dd"));
				this.activity.productData.start_time = startDate;
			}else {
				ZhongYiApplication.getInstance().showToastResource(R.string.add_ad_end_time_error);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
