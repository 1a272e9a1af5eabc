/*
 * Checks a picked end date for an ad and, when the date is accepted, shows it and writes it into
 * the activity's request; otherwise a toast explains the rejection and nothing changes.
 */
package com.tortetec.zhongyi.activity;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.utils.DateUtils;

import java.text.ParseException;
import java.util.Calendar;

/**
 * 广告结束时间选择
 */
class AdEndTimeSelectListener implements cn.aigestudio.datepicker.views.c {
    final AddADActivity activity;

    AdEndTimeSelectListener(AddADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String date) {
        try {
            Calendar calendar = DateUtils.parseDate(date, "yyyy-MM-dd");
            long adEndTime = DateUtils.toStartOfDay(calendar.getTimeInMillis());
            // All three times pass through toStartOfDay before the strict greater-than checks, so
            // a pick on the same day as today or as the start date is rejected.
            if (adEndTime > DateUtils.toStartOfDay(System.currentTimeMillis()) && adEndTime > DateUtils.toStartOfDay(activity.adRequest.ad_start_time)) {
                activity.endTimeText.setText(DateUtils.formatDate(adEndTime, "yyyy-MM-dd"));
                activity.adRequest.ad_end_time = adEndTime;
            } else {
                // 选择结束日期必须大于和开始日期且大于今天
                ZhongYiApplication.getInstance().showToastResource(R.string.add_ad_end_time_error);
            }
        } catch (ParseException e) {
            // An unparseable date string leaves both the request and the text unchanged.
            e.printStackTrace();
        }
    }
}
