/*
 * Handles the reply to an article-detail request from UserMessageActivity. The progress dialog is
 * dismissed first. On success the article is stored in the activity's articleCache under its
 * article_id, and openArticle then shows it. On failure a toast is chosen by status; a token error
 * also opens SignActivity and finishes the message screen, and a network error shows a generic
 * toast.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.GetArticleInfoResEntity;

class UserMessageArticleCallback implements ResponseListener {

    final UserMessageActivity activity;

    UserMessageArticleCallback(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleArticleInfo((GetArticleInfoResEntity) response);
    }

    @Override
    public void onParsed(Object response) {
        onArticleInfoLoaded((GetArticleInfoResEntity) response);
    }

    public void onArticleInfoLoaded(GetArticleInfoResEntity response) {
    }

    public void handleArticleInfo(GetArticleInfoResEntity response) {
        activity.progressDialog.dismiss();

        if (response.isSuccess()) {
            // Stored before openArticle runs, keyed by the article's own article_id.
            activity.articleCache.put(response.article.article_id, response.article);
            activity.openArticle(response.article);
        } else {

            // 校验登录是否过期
            if (response.isTokenError()) {
                ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
                activity.startActivity(new Intent(activity, SignActivity.class));

                // Finishing removes the message screen from the back stack, so leaving the sign-in
                // screen does not return to it.
                activity.finish();
            } else if ("not_exits".equals(response.status)){
                ZhongYiApplication.getInstance().showToastResource(R.string.user_message_article_not_exits);
            } else {
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
            }
        }
    }

    @Override
    public void onError(VolleyError vE) {
        activity.progressDialog.dismiss();

        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }
}
