/*
 * Opens a reply dialog for the article, or sign-in when no user is logged in. The dialog shares
 * the fragment's request queue and reports back through ReplyDialogCallback.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.dialog.ReplyDialog;

class ReplyClickListener implements View.OnClickListener {
    final ArticleDetailFragment fragment;

    ReplyClickListener(ArticleDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ZhongYiApplication.getInstance().getUserProfile() == null) {
            Intent intent = new Intent(fragment.getActivity(), SignActivity.class);
            fragment.startActivity(intent);
        } else {
            ReplyDialog replyDialog = new ReplyDialog(fragment.getActivity(), fragment.requestQueue);
            // The addressee shown is the author's nickname, or the anonymous label when the
            // article has no user_info.
            replyDialog.setReplyTarget(new ReplyDialogCallback(this),
                    fragment.articleInfo.user_info != null ? fragment.articleInfo.user_info.nickname : fragment.getString(R.string.anonymous));
            replyDialog.show();
        }

    }
}
