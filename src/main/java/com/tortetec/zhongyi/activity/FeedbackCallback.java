/*
 * Reacts to the reply for a submitted feedback form. An ok status finishes FeedBackActivity and
 * shows a thank-you toast, and parameter and server errors show their own toasts. Both a reply and
 * a network failure close the activity's loading indicator.
 */
package com.tortetec.zhongyi.activity;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.FeedbackResEntity;

// 提交反馈的请求处理器
class FeedbackCallback implements ResponseListener {
    final FeedBackActivity activity;

    FeedbackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((FeedbackResEntity) response);
    }

    @Override
    public void onParsed(Object response) {
        ignoreResult((FeedbackResEntity) response);
    }

    public void ignoreResult(FeedbackResEntity response) {
    }

    public void handleResult(FeedbackResEntity response) {
        // Statuses other than these three show nothing but still reach dismissLoading below.
        switch (response.status) {
            case "ok":
                // finish only schedules the activity to close, so the getString call on the next
                // line can still read its resources.
                activity.finish();
                ZhongYiApplication.getInstance().showToast(activity.getString(R.string.feedback_successed));
                break;
            case "parameter_error":
                ZhongYiApplication.getInstance().showToast(activity.getString(R.string.feedback_parameter_error));
                break;
            case "server_error":
                ZhongYiApplication.getInstance().showToast(activity.getString(R.string.server_internal_error));
                break;
        }
        activity.dismissLoading();
    }

    @Override
    public void onError(VolleyError error) {
        activity.dismissLoading();
        ZhongYiApplication.getInstance().showToast(activity.getString(R.string.feedback_network_fail));
    }

}
