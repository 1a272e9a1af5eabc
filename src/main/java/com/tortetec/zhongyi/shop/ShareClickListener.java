/*
 * Opens the share dialog for the article, or sign-in when no user is logged in. The article text
 * serves as both title and body, the links are fixed, and the image is the article's first picture
 * or a default icon when it has none.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.Platform;

import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.dialog.ShareDialog;
import com.tortetec.zhongyi.model.ShareParamsInfo;

class ShareClickListener implements View.OnClickListener {
    final ArticleDetailFragment fragment;

    ShareClickListener(ArticleDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ZhongYiApplication.getInstance().getUserProfile() == null) {
            Intent intent = new Intent(fragment.getActivity(), SignActivity.class);
            fragment.startActivity(intent);
        } else {
            // The platform ShareParams object is passed in empty; the values set below travel in
            // ShareParamsInfo.
            Platform.ShareParams shareParams = new Platform.ShareParams();
            ShareParamsInfo shareParamsInfo = new ShareParamsInfo();
            shareParamsInfo.title = fragment.articleInfo.article_content;
            shareParamsInfo.text = fragment.articleInfo.article_content;
            shareParamsInfo.urlPath = "http://share.example/";
            shareParamsInfo.titleUrl = "http://share.example/";
            // A non-empty picture list supplies its first URL; a null or empty one falls back to
            // the default icon.
            if (fragment.articleInfo.pics != null && fragment.articleInfo.pics.size() > 0) {
                shareParamsInfo.imageUrlPath = fragment.articleInfo.pics.get(0);
            } else {
                shareParamsInfo.imageUrlPath = "http://share.example//images/default_icon.png";
            }

            ShareDialog shareDialog = new ShareDialog(fragment.getActivity(), null);
            shareDialog.setShareParams(shareParams, shareParamsInfo);
            shareDialog.show();
        }
    }
}
