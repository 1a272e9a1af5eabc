/*
 * Per-row cache of the description, time and amount text views, stored as the row's tag by
 * ProfitInfoAdapter.
 */
package com.tortetec.zhongyi.activity;

import android.widget.TextView;

class ProfitItemHolder {
    public TextView descText;
    public TextView timeText;
    public TextView goldText;

    final ProfitInfoActivity activity;

    ProfitItemHolder(ProfitInfoActivity activity) {
        this.activity = activity;
    }
}
