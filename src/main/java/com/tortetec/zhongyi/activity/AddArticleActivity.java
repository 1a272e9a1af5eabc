/*
 * Composes a new article on top of BaseAddCommentArticleActivity, which calls submit with the
 * entered text and picture paths. On open it shows a dialog with the user's level. submit requires
 * a signed-in profile and a trimmed length of 1 to 200, then builds an AddArticleRequest with up
 * to 3 pictures as file parts. The request is queued on a RequestManager tagged "add_article",
 * while a progress dialog shows and AddArticleResultCallback receives the result. onDestroy
 * deletes the picture folder and destroys the RequestManager.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.AddArticleRequest;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.AddArticleReqEntity;
import com.tortetec.zhongyi.entity.AddArticleResEntity;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.DeviceUtils;
import com.tortetec.zhongyi.utils.FileUtils;

import java.io.File;
import java.util.List;

/**
 * 发表文章
 */
public class AddArticleActivity extends BaseAddCommentArticleActivity {

    /**
     * The same string is given to the RequestManager and to every upload request it queues.
     */
    protected final String tag = "add_article";
    private RequestManager requestHelper;
    private AddArticleRequest articleUploader;
    LineProgressDialog loadingDialog;
    /**
     * One entity is reused, and each submit overwrites its fields before sending.
     */
    AddArticleReqEntity articleRequest = new AddArticleReqEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestHelper = new RequestManager(tag);
        loadingDialog = new LineProgressDialog(this);
        loadingDialog.setMessage(R.string.add_article_ing);
        anonymousLayout.setVisibility(View.VISIBLE);

        setTitle(R.string.add_article_title);
        showLevelAlert();
    }

    private void showLevelAlert() {
        // Falls back to level 1 when no user profile is loaded.
        int level = 1;
        if (ZhongYiApplication.getInstance().getUserProfile() != null) {
            level = ZhongYiApplication.getInstance().getUserProfile().level;
        }
        BaseDialog dialog = new BaseDialog(this);
        dialog.setTitle(R.string.add_article_alert_title);
        dialog.setMessage(getString(R.string.add_article_alert_msg, level));
        // Left-aligns the possibly multi-line alert message.
        dialog.getMessageView().setGravity(Gravity.LEFT);
        dialog.setLeftButton(getString(R.string.ok_btn), null);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen's picture folder, the one returned by getPicDir, on exit.
        FileUtils.deleteFile(getPicDir());
        requestHelper.destroy();
    }


    @Override
    protected void submit(String content, List<String> pics) {
        // Without a profile, nothing is sent. The user is sent to SignActivity, and this screen
        // stays open with its content.
        if (ZhongYiApplication.getInstance().getUserProfile() == null) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            startActivity(new Intent(this, SignActivity.class));
            return;
        }

        // Length of the trimmed content, with null counting as 0. The accepted range is 1 ≤ len ≤
        // 200.
        int len = content == null ? 0 : content.trim().length();

        if (len < getMinContentLength() || len > getMaxContentLength()) {
            ZhongYiApplication.getInstance().showToast(getString(R.string.add_article_content_short_msg, String.valueOf(getMinContentLength()), String.valueOf(getMaxContentLength())));
            return;
        }

        articleUploader = new AddArticleRequest(uploadCallback);
        articleUploader.setTag(tag);
        // File parts are named by list position, so three pictures become article_pic0,
        // article_pic1 and article_pic2.
        if (pics != null) {
            for (int i = 0; i < pics.size(); i++) {
                String p = pics.get(i);
                articleUploader.addFile("article_pic" + i, new File(p));
            }
        }
        // The length check used the trimmed text, but the untrimmed content is what is sent.
        articleRequest.article_content = content;
        articleRequest.is_anonymous = anonymous;
        // Articles from this screen always go out with type 1.
        articleRequest.article_type = 1;
        articleUploader.setArticle(articleRequest);
        requestHelper.add(articleUploader);
        loadingDialog.show();
    }

    /**
     * Set during construction, so the callback exists before any submit.
     */
    private ResponseListener<AddArticleResEntity> uploadCallback = new AddArticleResultCallback(this);

    @Override
    protected File getPicDir() {
        // The folder sits under the storage directory that DeviceUtils reports for the
        // application.
        String dir = DeviceUtils.getStorageDirectory(ZhongYiApplication.getInstance());
        return new File(dir, "add_article_pic");
    }

    @Override
    protected int getMinContentLength() {
        return 1;
    }

    @Override
    protected int getMaxContentLength() {
        return 200;
    }

    @Override
    protected int getMaxPicCount() {
        // At most 3 pictures, matching the article_pic0 to article_pic2 part names.
        return 3;
    }
}
