/*
 * Handles the result of the praise request sent by PraiseClickListener for an
 * ArticleDetailFragment. Successful responses and network errors both dismiss the fragment's
 * loading dialog and show a toast; a success also raises the article's praise count, and a token
 * error sends the user to sign-in.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.PraiseResEntity;

class PraiseCallback implements ResponseListener<PraiseResEntity> {
    final ArticleDetailFragment fragment;

    PraiseCallback(ArticleDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PraiseResEntity response) {
        // All status handling is in handlePraiseResult.
        handlePraiseResult(response);
    }

    @Override
    public void onParsed(PraiseResEntity response) {
        // Routes to ignoreResult, which does nothing. Dialog dismissal only happens in
        // onSuccess and onError.
        ignoreResult(response);
    }

    @Override
    public void onError(VolleyError error) {
        // The dialog was shown in PraiseClickListener before queuing, so it is closed here as well
        // as on success.
        fragment.loadingDialog.dismiss();
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }

    public void ignoreResult(PraiseResEntity response) {

    }

    public void handlePraiseResult(PraiseResEntity response) {
        fragment.loadingDialog.dismiss();
        if (response.isSuccess()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.praise_success);
            // The local count grows by one without reloading; only the owner's praise text shows
            // the number, others keep the praise label.
            fragment.articleInfo.article_praise++;
            if(fragment.isOwner){
                fragment.praiseText.setText(String.valueOf(fragment.articleInfo.article_praise));
            }
        } else if (response.isTokenError()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            Intent intent = new Intent(fragment.getActivity(), SignActivity.class);
            fragment.startActivity(intent);
        } else if ("praise_error".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.praise_error);
        } else if ("praise_error".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.praise_error);
        } else if ("not_exits".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.article_not_exits);
        } else {
            ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }
}
