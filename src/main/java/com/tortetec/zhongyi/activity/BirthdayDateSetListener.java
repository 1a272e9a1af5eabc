package com.tortetec.zhongyi.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.tortetec.zhongyi.utils.DateUtils;

import java.util.Calendar;

/**
 * The listener on birthday date set dialog
 * 
 */
class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    /** The {@link PersonalProfileActivity} */
    final PersonalProfileActivity activity;
    /** The {@link Calendar} of year, month and day */
    final Calendar calendar;

    /**
     * Create a {@link BirthdayDateSetListener} with the specified
     * {@link PersonalProfileActivity} and {@link Calendar}
     * 
     * @param activity
     *            the {@link PersonalProfileActivity}
     * @param calendar
     *            the {@link Calendar} of year, month and day
     */
    BirthdayDateSetListener(PersonalProfileActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's monthOfYear is zero-based, as Calendar.set expects, so it is passed through
        // unchanged; March arrives as 2. The shared calendar is mutated, so its owner also sees
        // the picked date.
        calendar.set(year, monthOfYear, dayOfMonth);
        activity.birthdayText.setText(DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
    }

}
