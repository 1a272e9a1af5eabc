/*
 * Receives the reply to the daily task list request for DailyTaskActivity. On success it hides the
 * loading helper, replaces the contents of the activity's task list with the returned tasks and
 * notifies the adapter. A failure status maps to one of three toasts. A network error hides the
 * loader, reveals the no-network view and shows a toast.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.DailyTaskResEntity;

/**
 * 获取每日任务数据的请求响应处理器
 *
 */
class DailyTaskCallback implements ResponseListener {

    final DailyTaskActivity activity;

    DailyTaskCallback(DailyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((DailyTaskResEntity) response);
    }

    @Override
    public void onParsed(Object response) {
        // Nothing is done on the parse step; all work happens in onSuccess.
        ignoreResult((DailyTaskResEntity) response);
    }

    public void ignoreResult(DailyTaskResEntity e) {
    }

    public void handleResult(DailyTaskResEntity result) {
        activity.loadingHelper.hide();
        if (result.isSuccess()) {
            // Clearing and refilling the same list object keeps the adapter, which holds that
            // list, in step; assigning a new list to the activity would leave the adapter showing
            // the old one.
            activity.tasks.clear();
            activity.tasks.addAll(result.tasks);
            activity.taskAdapter.notifyDataSetChanged();
        } else {
            // Statuses outside these three cases show no message.
            switch (result.status) {
                case "server_error":
                    ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
                    break;
                case "parameter_error":
                    ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
                    break;
                case "token_error":
                    ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
                    break;
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.hide();
        activity.findViewById(R.id.tv_no_network).setVisibility(View.VISIBLE);
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }

}
