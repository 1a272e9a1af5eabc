/*
 * Opens the personal profile screen for a type 2 daily task after recording the clicked status
 * view on DailyTaskActivity. Unlike the registration task, it starts the screen without asking for
 * a result.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.view.View;

class PersonalProfileClickListener implements View.OnClickListener {
    final DailyTaskAdapter adapter;
    final TaskViewHolder holder;

    PersonalProfileClickListener(DailyTaskAdapter adapter, TaskViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PersonalProfileActivity.class);
        adapter.activity.accomplishView = holder.tv_task_accomplish;
        adapter.activity.startActivity(intent);
    }
}
