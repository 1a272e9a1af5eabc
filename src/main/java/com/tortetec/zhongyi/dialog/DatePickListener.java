/*
 * Closes the DatePickerDialog2 first, then passes the picked date string to the dialog's listener
 * if one is set.
 */
package com.tortetec.zhongyi.dialog;

class DatePickListener implements cn.aigestudio.datepicker.views.c {
	final DatePickerDialog2 dialog;

	DatePickListener(DatePickerDialog2 dialog){
		this.dialog = dialog;
	}
	@Override
	public void a(String date) {
		dialog.dismiss();
		if(dialog.pickListener != null){
			dialog.pickListener.a(date);
		}
	}
}
