package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Stand-in for the date picker library's month grid (see {@link DatePicker}): six weeks of day
 * cells, Sunday first; today is marked when asked.
 */
public class MonthView extends LinearLayout {

    int year;
    int month;
    boolean todayDisplay;
    c listener;

    MonthView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int day = 0; day < 7; day++) {
                row.addView(cell(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
    }

    static TextView cell(Context context) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        return cell;
    }

    /** Fills the cells with the days of the month shown. */
    public void a() {
        Calendar calendar = Calendar.getInstance();
        int todayKey = key(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int first = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 42; i++) {
            TextView cell = (TextView) ((LinearLayout) getChildAt(i / 7)).getChildAt(i % 7);
            final int day = i - first + 1;
            boolean inMonth = day >= 1 && day <= days;
            cell.setText(inMonth ? String.valueOf(day) : "");
            boolean today = inMonth && todayDisplay && key(year, month, day) == todayKey;
            cell.setTextColor(today ? 0xFFE53935 : 0xFF333333);
            cell.setOnClickListener(!inMonth ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.a(String.format("%04d-%02d-%02d", year, month, day));
                }
            });
        }
    }

    private static int key(int year, int month, int day) {
        return (year * 100 + month) * 100 + day;
    }
}
