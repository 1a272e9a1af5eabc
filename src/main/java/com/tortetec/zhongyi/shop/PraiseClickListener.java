/*
 * Sends a praise for the fragment's article, or opens sign-in when no user is logged in. The
 * loading dialog is created here on first use, since ArticleDetailFragment never creates it, and
 * PraiseCallback closes it when the result arrives.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.view.View;

import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.PraiseApi;
import com.tortetec.zhongyi.dialog.LineProgressDialog;

class PraiseClickListener implements View.OnClickListener {
    final ArticleDetailFragment fragment;

    PraiseClickListener(ArticleDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ZhongYiApplication.getInstance().getUserProfile() == null) {
            Intent intent = new Intent(fragment.getActivity(), SignActivity.class);
            fragment.startActivity(intent);
        } else {
            if (fragment.loadingDialog == null) {
                fragment.loadingDialog = new LineProgressDialog(fragment.getActivity());
            }
            fragment.loadingDialog.show();
            PraiseApi praiseAPI = new PraiseApi(fragment.praiseCallback);
            praiseAPI.setTag("get_comment");
            praiseAPI.setPraiseTarget(fragment.articleInfo.article_id, 0);
            // Queued on the fragment's requestQueue; the response goes to praiseCallback.
            fragment.requestQueue.add(praiseAPI);
        }

    }
}
