package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;

/**
 * Stand-in for the date picker library (cn.aigestudio.datepicker), written from the app's calls:
 * a month title with previous/next arrows, a week-day row and a {@link MonthView} of day cells;
 * tapping a day reports it to the listener as "yyyy-MM-dd".
 */
public class DatePicker extends LinearLayout {

    private final LinearLayout titleBar;
    private final TextView titleView;
    private final LinearLayout weekBar;
    private final MonthView monthView;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new LinearLayout(context);
        titleBar.addView(arrow("<", -1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleView = MonthView.cell(context);
        titleBar.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        titleBar.addView(arrow(">", 1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(titleBar);
        weekBar = new LinearLayout(context);
        for (String day : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView dayView = MonthView.cell(context);
            dayView.setText(day);
            weekBar.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar);
        monthView = new MonthView(context);
        addView(monthView);
    }

    private TextView arrow(String text, final int step) {
        TextView arrowView = MonthView.cell(getContext());
        arrowView.setText(text);
        arrowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int month = monthView.year * 12 + monthView.month - 1 + step;
                setDate(month / 12, month % 12 + 1);
            }
        });
        return arrowView;
    }

    /** Shows the given month (1 to 12) of the year. */
    public void setDate(int year, int month) {
        titleView.setText(String.format("%04d-%02d", year, month));
        monthView.year = year;
        monthView.month = month;
        monthView.a();
    }

    public void setTodayDisplay(boolean display) {
        monthView.todayDisplay = display;
    }

    /** Holidays are not marked here; the app turns this off. */
    public void setHolidayDisplay(boolean display) {
    }

    /** Deferred (make-up) work days are not marked here; the app turns this off. */
    public void setDeferredDisplay(boolean display) {
    }

    public void setTitleBg(int color) {
        setBackground(titleBar, color);
    }

    public void setWeekBg(int color) {
        setBackground(weekBar, color);
    }

    /** Sets the bar's colour and turns its text white to stay readable on it. */
    private static void setBackground(LinearLayout bar, int color) {
        bar.setBackgroundColor(color);
        for (int i = 0; i < bar.getChildCount(); i++) {
            ((TextView) bar.getChildAt(i)).setTextColor(0xFFFFFFFF);
        }
    }

    /** Only single-date picking exists here. */
    public void setMode(DPMode mode) {
    }

    public void setOnDatePickedListener(c listener) {
        monthView.listener = listener;
    }

    public MonthView getMonthView() {
        return monthView;
    }
}
