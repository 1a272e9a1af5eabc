/*
 * Opens the registration-completion screen for a type 3 daily task. It first records the clicked
 * status view on DailyTaskActivity, then starts the screen for a result with request code 1, so
 * the result handler has that row's view at hand.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.view.View;

class PerfectRegisterClickListener implements View.OnClickListener {

    final DailyTaskAdapter adapter;
    final TaskViewHolder holder;

    PerfectRegisterClickListener(DailyTaskAdapter adapter, TaskViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.activity, PerfectRegisterActivity.class);
        adapter.activity.accomplishView = holder.tv_task_accomplish;
        adapter.activity.startActivityForResult(i, 1);
    }
}
