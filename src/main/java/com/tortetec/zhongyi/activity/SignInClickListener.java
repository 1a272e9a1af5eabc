/*
 * Sends the daily sign-in request for a type 1 task through the activity's request manager, using
 * the activity's sign-in listener. It first records the clicked status view on DailyTaskActivity,
 * and afterwards shows a new progress dialog kept in the activity's taskDialog field.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.api.SignInRequest;
import com.tortetec.zhongyi.dialog.LineProgressDialog;

class SignInClickListener implements View.OnClickListener {

    final DailyTaskAdapter adapter;
    final TaskViewHolder holder;

    SignInClickListener(DailyTaskAdapter adapter, TaskViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.accomplishView = holder.tv_task_accomplish;
        SignInRequest req = new SignInRequest(adapter.activity.signInListener);
        adapter.activity.requestManager.add(req);
        adapter.activity.taskDialog = new LineProgressDialog(adapter.activity);
        adapter.activity.taskDialog.show();
    }
}
