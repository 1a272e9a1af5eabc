/*
 * Composes a comment on one object, named by the intent extras that start or startWithExtra put
 * in. onCreate reads those extras, shows the object's name as an "@" header, and prepares a
 * RequestManager tagged "add_comment". The base class calls submit, which needs a signed-in
 * profile and content passing the length check. It then fills the reused AddCommentReqEntity,
 * attaches up to 3 pictures, shows progress and queues the upload. AddCommentResultCallback
 * receives the result, and onDestroy destroys the RequestManager and deletes the picture folder.
 */
package com.tortetec.zhongyi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.AddCommentRequest;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.AddCommentReqEntity;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.FileUtils;

import java.io.File;
import java.util.List;

/**
 * 发表评论
 */
public class AddCommentActivity extends BaseAddCommentArticleActivity {

    protected final String tag = "add_comment";
    private RequestManager requestHelper;
    private AddCommentRequest commentUploader;
    LineProgressDialog loadingDialog;
    AddCommentReqEntity commentRequest = new AddCommentReqEntity();


    /**
     * The extra keys, spelling included, must match the ones onCreate reads, or the values arrive
     * as null or -1.
     */
    public static void start(Activity self, String objectName, String objectId, int
            objectType) {
        Intent intent = new Intent(self, AddCommentActivity.class);
        intent.putExtra("objectName", objectName);
        intent.putExtra("objectid", objectId);
        intent.putExtra("objectytpe", objectType);
        self.startActivity(intent);
    }

    /**
     * Like start, but it also passes "extra", which submit copies into the request unchanged.
     */
    public static void startWithExtra(Activity self, String objectName, String objectId, int
            objectType, String extra) {
        Intent intent = new Intent(self, AddCommentActivity.class);
        intent.putExtra("objectName", objectName);
        intent.putExtra("objectid", objectId);
        intent.putExtra("objectytpe", objectType);
        intent.putExtra("extra", extra);
        self.startActivity(intent);
    }

    private String objectId;
    private int objectType;
    private String extra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.comment_content_title);
        requestHelper = new RequestManager(tag);

        // A missing name is concatenated as "null", giving "@null".
        tipView.setText("@" + getIntent().getStringExtra("objectName"));

        // A missing type reads as -1. When the screen is opened through start, extra stays null.
        objectType = getIntent().getIntExtra("objectytpe", -1);
        objectId = getIntent().getStringExtra("objectid");
        extra = getIntent().getStringExtra("extra");
        loadingDialog = new LineProgressDialog(this);
        loadingDialog.setMessage(R.string.add_comment_ing);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestHelper.destroy();
        // Removes this screen's picture folder, the one returned by getPicDir, on exit.
        FileUtils.deleteFile(getPicDir());
    }


    @Override
    protected File getPicDir() {
        // Pictures for comments go to a subfolder of the shared public Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "add_comment_pic");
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
        return 3;
    }

    @Override
    protected void submit(String content, List<String> pics) {
        // Without a profile, the comment is not sent, and SignActivity is opened over this screen.
        if (ZhongYiApplication.getInstance().getUserProfile() == null) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            startActivity(new Intent(this, SignActivity.class));
            return;
        }

        int len = content == null ? 0 : content.trim().length();

        // Same rule as articles: trimmed length must satisfy 1 ≤ len ≤ 200, and null counts as 0.
        if (len < getMinContentLength() || len > getMaxContentLength()) {
            ZhongYiApplication.getInstance().showToast(getString(R.string.add_comment_content_short_msg, String.valueOf(getMinContentLength()), String.valueOf(getMaxContentLength())));
            return;
        }

        commentUploader = new AddCommentRequest(uploadCallback);
        if (pics != null) {
            for (int i = 0; i < pics.size(); i++) {
                String p = pics.get(i);
                // Parts are numbered by list position: comment_pic0, comment_pic1, comment_pic2.
                commentUploader.addFile("comment_pic" + i, new File(p));
            }
        }

        // The reused entity is overwritten on every submit. Content is sent untrimmed even though
        // its trimmed length was checked.
        commentRequest.comment_object_id = objectId;
        commentRequest.comment_object_type = objectType;
        commentRequest.comment_content = content;
        commentRequest.extra = extra;

        commentUploader.setComment(commentRequest);
        // The progress dialog is shown before the request is queued.
        loadingDialog.show();

        requestHelper.add(commentUploader);
    }

    /**
     * Created during construction, so the callback exists before submit first passes it to a
     * request.
     */
    ResponseListener uploadCallback = new AddCommentResultCallback(this);
}
