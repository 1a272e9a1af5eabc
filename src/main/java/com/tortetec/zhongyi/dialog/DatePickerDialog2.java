/*
 * Replaces the whole BaseDialog frame with a single-selection calendar that opens on the current
 * month and is wider than the base dialog. Picks go through DatePickListener, which dismisses the
 * dialog and forwards the date to pickListener.
 */
package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.utils.DateUtils;
import com.tortetec.zhongyi.utils.DeviceUtils;

import java.util.Calendar;

/** 日期选择对话框 */
public class DatePickerDialog2 extends BaseDialog {
	private DatePicker datePicker;
	/**
	 * May stay null, in which case picking a date only closes the dialog.
	 */
	cn.aigestudio.datepicker.views.c pickListener;
	
	public DatePickerDialog2(Context context) {
		super(context);
	}
	
	
	public void setPickListener(cn.aigestudio.datepicker.views.c pickListener) {
		this.pickListener = pickListener;
	}


	@Override
	protected LinearLayout.LayoutParams createLayoutParams() {
		// Two thirds of the screen on a tablet and 90% on a phone; for example, 1536 px gives 1024
		// on a tablet, and 1080 px gives 972 on a phone.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int dialogWidth = dm.widthPixels;
		if(DeviceUtils.isTablet(context)){
			dialogWidth = 2*dialogWidth/3;
		} else {
			dialogWidth = (int) (0.9f * dm.widthPixels);
		}
		
		return new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		// Builds no frame views, so setTitle, setMessage and the button setters are not usable on
		// this dialog.
		View datePicerView = inflater.inflate(R.layout.date_picker_dialog_layout, null);
		datePicker = (DatePicker) datePicerView.findViewById(R.id.main_dp);
		datePicker.setTodayDisplay(true);
		datePicker.setHolidayDisplay(false);
		datePicker.setDeferredDisplay(false);
		// One color is used for both the title bar and the week row.
		int linecolor = context.getResources().getColor(R.color.sgin_blue_color);
		datePicker.setTitleBg(linecolor); 
		datePicker.setWeekBg(linecolor);
		
		Calendar calendar = DateUtils.getCalendar(System.currentTimeMillis());
		// 计算当前月份
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so March reads 2 and becomes 3, giving the calendar a
		// month in the range 1 to 12.
		int month = calendar.get(Calendar.MONTH) + 1;
		
		datePicker.setDate(year, month);
		datePicker.setMode(DPMode.SINGLE);
		
		datePicker.setOnDatePickedListener(new DatePickListener(this));
		
		return datePicerView;
	}


	@Override
	public void show() {
		super.show();
		datePicker.getMonthView().a();
	}
}
