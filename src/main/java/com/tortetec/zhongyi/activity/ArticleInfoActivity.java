/*
 * Shows one article, passed as the serializable extra "serializable_extra_article_info", and lets
 * the user follow or unfollow its author. The detail fragment comes from
 * CommentFragment.newArticleCommentInstance with the article id and the author id, or null when
 * there is none. The top-right button reflects login and follow state and is refreshed on the
 * login and logout events this screen registers for. A tap goes to sign-in, to an unfollow
 * confirmation, or to an AttentionRequest queued on requestManager with a loading dialog.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.AttentionRequest;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.ArticleInfo;
import com.tortetec.zhongyi.entity.AttentionResEntity;
import com.tortetec.zhongyi.entity.CancelAttentionResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.shop.ArticleDetailFragment;
import com.tortetec.zhongyi.shop.CommentFragment;

public class ArticleInfoActivity extends BaseActivity {
    ArticleInfo article;
    RequestManager requestManager;

    LineProgressDialog loadingDialog;

    private final String TAG = "article_info";
    ResponseListener<CancelAttentionResEntity> cancelAttentionCallback ;
    ResponseListener<AttentionResEntity> attentionCallback ;

    public ArticleInfoActivity() {
        // Both callbacks are built in the constructor, so they exist before onCreate queues any
        // request.
        cancelAttentionCallback = new CancelAttentionResultCallback(this);
        attentionCallback = new ArticleAttentionCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestManager = new RequestManager(TAG);
        // The article must be present, since its fields are read right away.
        article = (ArticleInfo) getIntent().getSerializableExtra("serializable_extra_article_info");
        initLayoutWithTopBar(R.layout.article_info_layout);
        setTitle(R.string.article_info_title);
        ArticleDetailFragment articleDetail = CommentFragment.newArticleCommentInstance
                (article.article_id,article.user_info != null ? article.user_info.user_id : null);
        fragmentNavigator.addFragment(R.id.ll_content, articleDetail);
        // Must follow initLayoutWithTopBar, which is what assigns topRightButton.
        updateTopRightButton();
        // Registered here and removed in onDestroy, so the button text follows login changes made
        // on other screens.
        registerEvent("com.tortetec.zhongyi.event.event_user_login");
        registerEvent("com.tortetec.zhongyi.event.event_user_logout");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestManager.destroy();
        unregisterEvent("com.tortetec.zhongyi.event.event_user_login");
        unregisterEvent("com.tortetec.zhongyi.event.event_user_logout");
    }

    @Override
    protected void onTopRightClick() {
        super.onTopRightClick();
        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
        if (profile == null) {
            startActivity(new Intent(this, SignActivity.class));
        } else if (article.user_info != null && !article.is_anonymous) {
            if (profile.isAttentionUser(article.user_info.user_id)) {
                showUnfollowConfirm();
            } else {
                attentUser();
            }
        }
    }

    @Override
    protected void onEventReceived(Intent intent) {
        super.onEventReceived(intent);
        String action = intent.getAction();
        // Only these two events refresh the button; other actions are passed to the base class and
        // otherwise ignored.
        if (action.equals("com.tortetec.zhongyi.event.event_user_login")
                || action.equals("com.tortetec.zhongyi.event.event_user_logout")) {
            updateTopRightButton();
        }
    }

    private void updateTopRightButton() {
        // The button is hidden for anonymous or author-less articles and for the user's own
        // articles. Logged-out users see it, and tapping it leads to sign-in.
        if (article.user_info != null && !article.is_anonymous) {
            UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
            if (profile == null) {
                topRightButton.setVisibility(View.VISIBLE);
            } else if (profile.user_id.equals(article.user_info.user_id)) {
                topRightButton.setVisibility(View.GONE);
            } else {
                topRightButton.setVisibility(View.VISIBLE);
                if (profile != null && profile.isAttentionUser(article.user_info.user_id)) {
                    topRightButton.setText(R.string.cancel_attention);
                } else {
                    topRightButton.setText(R.string.attention);
                }
            }
        } else {
            topRightButton.setVisibility(View.GONE);
        }
    }

    private void attentUser() {
        // Created once and reused on later follow taps.
        if (loadingDialog == null) {
            loadingDialog = new LineProgressDialog(this);
        }
        loadingDialog.show();
        AttentionRequest attentionRequest = new AttentionRequest(attentionCallback);
        attentionRequest.setAttentionTarget(article.user_info.user_id, 1);
        // The outcome arrives in attentionCallback.
        requestManager.add(attentionRequest);
    }

    private void showUnfollowConfirm() {
        BaseDialog confirmDialog = new BaseDialog(this);
        confirmDialog.setMessage(R.string.attention_shop_msg);
        confirmDialog.setLeftButton(getString(R.string.cancel_btn),null);
        // Only the OK button acts; cancel just closes the dialog.
        confirmDialog.setRightButton(getString(R.string.ok_btn), new ArticleAttentionClickListener(this));
        confirmDialog.show();
    }
}
