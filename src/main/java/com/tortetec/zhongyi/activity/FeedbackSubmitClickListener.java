/*
 * Validates and sends the feedback form. The trimmed contact text must look like a phone number,
 * an email or a QQ number. If it does, a feedback entity with the contact and content is queued
 * through the activity's request helper with feedbackCallback as its listener. A single loading
 * dialog, created once and reused, is then shown until the reply arrives.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.FeedbackRequest;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.FeedbackEntity;
import com.tortetec.zhongyi.utils.StringUtils;

// 意见反馈提交按钮的事件处理器
class FeedbackSubmitClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedbackSubmitClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String contact = activity.contactEdit.getText().toString().trim();
        // 如果联系方式的输入格式不正确则提示用户
        if (!StringUtils.isPhoneNumber(contact) && !StringUtils.isEmail(contact) && !StringUtils.isQqNumber(contact)) {
            ZhongYiApplication.getInstance().showToast(activity.getString(R.string.feedback_contact_fail));
            return;
        }
        // 更新用户反馈信息
        FeedbackEntity feedback = new FeedbackEntity();
        feedback.contact = activity.contactEdit.getText().toString().trim();
        feedback.content = activity.contentEdit.getText().toString().trim();

        FeedbackRequest request = new FeedbackRequest(activity.feedbackCallback, feedback);
        activity.requestHelper.add(request);
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LineProgressDialog(activity);
        }
        activity.loadingDialog.show();

        request.setTag("tag_feedback");
    }

}
