/*
 * Treats the string it receives as a yyyy-MM-dd date and takes the end of that day as the
 * product's end time. It keeps the value only when it lies after both today and the chosen start
 * day; otherwise a toast reports the error.
 */
package com.tortetec.zhongyi.activity;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.utils.DateUtils;

import java.text.ParseException;
import java.util.Calendar;

import cn.aigestudio.datepicker.views.c;

class AddProductEndDateListener implements c{
	final AddProductActivity activity;

	AddProductEndDateListener(AddProductActivity addProductActivity) {
		this.activity = addProductActivity;
	}

	@Override
	public void a(String dateDesc) {
		try {
			Calendar calendar = DateUtils.parseDate(dateDesc, "yyyy-MM-dd");
			long endDate = DateUtils.toEndOfDay(calendar.getTimeInMillis());
			// Both sides are compared at end of day, so an end on today or on the start day is
			// rejected. The earliest accepted end is the day after the later of those two.
			if(endDate > DateUtils.toEndOfDay(System.currentTimeMillis()) && endDate > DateUtils.toEndOfDay(this.activity.productData.start_time)) {
				this.activity.endTimeView.setText(DateUtils.formatDate(endDate, "yyyy-MM-dd"));
				this.activity.productData.end_time = endDate;
			} else {
				ZhongYiApplication.getInstance().showToastResource(R.string.add_ad_end_time_error);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
