/*
 * Handles the reply to claiming a finished daily task's reward in DailyTaskActivity. onParsed adds
 * the task's growth to the saved user profile. onSuccess dismisses the task dialog, shows a
 * success toast and turns the clicked view into a grey finished label, and onError shows a network
 * message. The activity's rewardGrowth and accomplishView must be set for the claimed task before
 * the request is sent.
 */
package com.tortetec.zhongyi.activity;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.AwardTaskResEntity;
import com.tortetec.zhongyi.entity.DailyTaskResEntity.Task;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.storage.UserPreferences;

class DailyTaskAwardCallback implements ResponseListener {

    final DailyTaskActivity activity;

    DailyTaskAwardCallback(DailyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        showAwardResult((AwardTaskResEntity) data);
    }

    @Override
    public void onParsed(Object data) {
        updateLocalProfile((AwardTaskResEntity) data);
    }

    /**
     * 更新本地用户数据
     */
    public void updateLocalProfile(AwardTaskResEntity result) {
        if (result.isSuccess()) {
            ZhongYiApplication application = ZhongYiApplication.getInstance();
            UserProfile profile = application.getUserProfile();
            // Growth is raised locally by the activity's rewardGrowth, not read from the reply:
            // growth 100 with rewardGrowth 20 is saved as 120, so rewardGrowth must belong to the
            // task being claimed.
            profile.growth += activity.rewardGrowth;
            new UserPreferences(application).saveProfile(profile);
        }
    }

    /**
     * 显示领取任务金币结果
     */
    public void showAwardResult(AwardTaskResEntity result) {
        activity.taskDialog.dismiss();
        if (result.isSuccess()) {
            ZhongYiApplication.getInstance().showToast(activity.getString(R.string.daily_task_receive_success));

            // The task is marked done (task_total -1) so that a row bound again shows it so; clearing
            // the click listener stops the reward from being claimed twice from this view.
            ((Task) activity.accomplishView.getTag()).task_total = -1;
            activity.accomplishView.setOnClickListener(null);
            activity.accomplishView.setBackgroundResource(0);
            activity.accomplishView.setTextColor(activity.getResources().getColor(R.color.daily_task_grey));
            activity.accomplishView.setTextSize(18);
            activity.accomplishView.setText(R.string.task_accomplish);
            activity.accomplishView.setOnClickListener(null);
        } else {
            // parameter_error gets its own toast; any other failure status shows the server error
            // and leaves the task view clickable.
            if ("parameter_error".equals(result.status))
                ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
            else
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.taskDialog.dismiss();
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }
}
