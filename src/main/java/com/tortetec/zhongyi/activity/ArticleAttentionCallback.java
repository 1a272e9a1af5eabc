/*
 * Handles the reply to a request to follow the author of the article shown in ArticleInfoActivity.
 * onParsed acts only on a successful result: it records the follow in the saved user profile and
 * broadcasts an add-attention event. onSuccess dismisses the loading dialog and either confirms
 * the follow or maps the failure status to a message. onError dismisses the dialog and shows a
 * network message. The activity's loadingDialog, article.user_info and topRightButton must be set
 * before the request is sent.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.AttentionResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.storage.UserPreferences;

/**
 * 关注用户回调
 */
class ArticleAttentionCallback implements ResponseListener {

    final ArticleInfoActivity activity;

    ArticleAttentionCallback(ArticleInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        showAttentionResult((AttentionResEntity) data);
    }

    @Override
    public void onParsed(Object data) {
        updateLocalProfile((AttentionResEntity) data);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismiss();
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }

    /**
     * 更新本地数据
     */
    public void updateLocalProfile(AttentionResEntity result) {
        if (result.isSuccess()) {
            ZhongYiApplication application = ZhongYiApplication.getInstance();
            UserProfile profile = application.getUserProfile();
            // The author's id is added to the in-memory profile first, then the whole profile is
            // written to preferences so the follow survives a restart; the event lets other
            // screens refresh.
            profile.attentionUser(activity.article.user_info.user_id);
            new UserPreferences(application).saveProfile(profile);
            EventBus.getInstance().sendAction("com.tortetec.zhongyi.event.event_add_attention");
        }
    }

    /**
     * 显示关注结果
     */
    public void showAttentionResult(AttentionResEntity result) {
        activity.loadingDialog.dismiss();
        if (result.isSuccess()) {
            String nickName;
            // A null nickname falls back to the anonymous label so the toast never shows the text
            // null.
            if (activity.article.user_info.nickname == null) {
                nickName = activity.getString(R.string.anonymous);
            } else {
                nickName = activity.article.user_info.nickname;
            }

            ZhongYiApplication.getInstance().showToast(activity.getString(R.string.attention_success, nickName));
            activity.topRightButton.setText(R.string.cancel_attention);
        } else {
            // A token error shows a toast and then opens SignActivity; the other statuses only
            // show a message, and any status not listed counts as a server error.
            if (result.isTokenError()) {
                ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
                Intent intent = new Intent(activity, SignActivity.class);
                activity.startActivity(intent);
            } else if ("not_exits".equals(result.status)) {
                ZhongYiApplication.getInstance().showToastResource(R.string.article_not_exits);
            } else if ("parameter_error".equals(result.status))
                ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
            else
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }
}
