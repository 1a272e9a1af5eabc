/*
 * Claims the reward of a daily task whose work is done. On a click it builds an award request from
 * the current user's token and the task id, queues it through the activity's request manager and
 * shows a progress dialog. Before sending, it stores the clicked row's status view and the task's
 * growth reward on the activity, so the award listener can later use them.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.AwardTaskRequest;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.AwardTaskReqEntity;
import com.tortetec.zhongyi.entity.DailyTaskResEntity.Task;
import com.tortetec.zhongyi.entity.UserProfile;

/**
 * 点击任务按钮事件处理器
 *
 */
class AwardTaskClickListener implements View.OnClickListener {

    final DailyTaskAdapter adapter;
    final TaskViewHolder holder;
    final Task task;

    AwardTaskClickListener(DailyTaskAdapter adapter, TaskViewHolder holder, Task task) {
        this.adapter = adapter;
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.accomplishView = holder.tv_task_accomplish;
        AwardTaskReqEntity reqEntity = new AwardTaskReqEntity();
        UserProfile uProfile = ZhongYiApplication.getInstance().getUserProfile();
        // Without a profile or a token, nothing is sent and no dialog appears, so the click has no
        // visible effect.
        if (uProfile != null && uProfile.token != null) {
            reqEntity.token = uProfile.token;
            reqEntity.task_id = task.task_id;
            AwardTaskRequest req = new AwardTaskRequest(adapter.activity.awardListener, reqEntity);
            adapter.activity.requestManager.add(req);
            adapter.activity.rewardGrowth = task.reward_growth;
            adapter.activity.taskDialog = new LineProgressDialog(adapter.activity);
            adapter.activity.taskDialog.show();
        }
    }
}
