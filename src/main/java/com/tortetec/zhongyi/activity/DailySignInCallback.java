/*
 * Handles the reply to the daily sign-in request from DailyTaskActivity. onParsed copies the
 * returned gold, growth, level and active values into the saved user profile. onSuccess dismisses
 * the task dialog, plays the gold animation with the awarded amount and turns the clicked task
 * view into a finished label. onError shows a sign-in network message instead of the generic one.
 * accomplishView must hold the clicked view, tagged with its Task, before the request is sent.
 */
package com.tortetec.zhongyi.activity;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.GoldAnimationDialog;
import com.tortetec.zhongyi.entity.DailyTaskResEntity.Task;
import com.tortetec.zhongyi.entity.SignInResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.storage.UserPreferences;

/**
 * 签到接口回调
 */
class DailySignInCallback implements ResponseListener {

    final DailyTaskActivity activity;

    DailySignInCallback(DailyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        showSignInResult((SignInResEntity) data);
    }

    @Override
    public void onParsed(Object data) {
        updateLocalProfile((SignInResEntity) data);
    }

    @Override
    public void onError(VolleyError error) {
        ZhongYiApplication.getInstance().showToastResource(R.string.signin_network_error);
        activity.taskDialog.dismiss();
    }

    /**
     * 更新本地用户数据
     */
    public void updateLocalProfile(SignInResEntity result) {
        if (result.isSuccess()) {
            ZhongYiApplication application = ZhongYiApplication.getInstance();
            UserProfile profile = application.getUserProfile();
            // Server values replace the local ones rather than being added to them, so after
            // sign-in the profile matches the server.
            profile.gold = result.gold;
            profile.growth = result.growth;
            profile.level = result.level;
            profile.active = result.active;
            new UserPreferences(application).saveProfile(profile);
        }
    }

    /**
     * 显示签到结果
     */
    public void showSignInResult(SignInResEntity result) {
        activity.taskDialog.dismiss();
        if (result.isSuccess()) {
            String msg = activity.getString(R.string.signin_success);
            // giving_gold is the amount awarded by this sign-in; it fills the tip text, and the
            // animation dialog shows both strings.
            String goldTip = activity.getString(R.string.gold_add_tip, String.valueOf(result.giving_gold));
            new GoldAnimationDialog(activity).showMessage(goldTip, msg);

            // After signing in, the task is marked done and the view is shown as a grey,
            // non-clickable "accomplished" label.
            ((Task) activity.accomplishView.getTag()).task_total = -1;
            // Resource 0 removes the button background and setTextSize takes scaled pixels, so the
            // label becomes plain 18sp grey text.
            activity.accomplishView.setBackgroundResource(0);
            activity.accomplishView.setTextColor(activity.getResources().getColor(R.color.daily_task_grey));
            activity.accomplishView.setTextSize(18);
            activity.accomplishView.setText(R.string.task_accomplish);
            activity.accomplishView.setOnClickListener(null);
        } else {
            if ("parameter_error".equals(result.status))
                ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
            else
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }
}
