/*
 * Shows the signed-in user's message list with pull-to-refresh and pull-up paging, and lets a
 * message be replied to, deleted or opened at its source ad, article or product. When no profile
 * is present, onCreate shows a toast and finishes; otherwise it builds the request manager,
 * dialogs, list view and avatar loader. The listener, callback and adapter objects each receive
 * the activity and work through its package-visible state: the messages list, the three source
 * caches, hasMoreData and currentMessage. The enabled state of refreshLayout doubles as the guard
 * against overlapping list loads. Every network request is tagged "messages" and queued on the one
 * RequestManager.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.baoyz.widget.p;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.GetAdInfoRequest;
import com.tortetec.zhongyi.api.GetArticleInfoRequest;
import com.tortetec.zhongyi.api.GetProductInfoApi;
import com.tortetec.zhongyi.api.ListUserMessageApi;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.dialog.ReplyDialog;
import com.tortetec.zhongyi.entity.AdEntity;
import com.tortetec.zhongyi.entity.ArticleInfo;
import com.tortetec.zhongyi.entity.DeleteUserMessageResEntity;
import com.tortetec.zhongyi.entity.GetAdInfoResEntity;
import com.tortetec.zhongyi.entity.GetArticleInfoResEntity;
import com.tortetec.zhongyi.entity.GetProductInfoResEntity;
import com.tortetec.zhongyi.entity.ListUserMessageReqEntity;
import com.tortetec.zhongyi.entity.ListUserMessageResEntity;
import com.tortetec.zhongyi.entity.ProductAndShopEntity;
import com.tortetec.zhongyi.entity.UserMessageEntity;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.model.AdInfo;
import com.tortetec.zhongyi.model.ProductInfo;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.view.PullUpLoadListView;
import com.tortetec.zhongyi.view.PullUpLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserMessageActivity extends BaseActivity {

    /**
     * loadMessages sends only while this layout is enabled and disables it before sending, so
     * further calls are ignored until something enables it again.
     */
    protected PullRefreshLayout refreshLayout;
    protected PullUpLoadListView listView;
    protected TextView emptyView;

    protected int portraitWidth; // 用户头像的宽度
    protected int portraitHeight; // 用户头像的高度

    /**
     * The same tag names the RequestManager and is set on every request this activity queues.
     */
    protected final String tag = "messages";
    protected RequestManager requestQueue;
    protected ReplyDialog replyDialog; // 评论弹出框

    ProgressOverlay loadingHelper;

    /**
     * One list request object is reused for every page; each load only rewrites listRequest.begin
     * before queuing it again.
     */
    private ListUserMessageApi messageRequest;

    LineProgressDialog progressDialog;

    LayoutInflater inflater;
    ImageLoader avatarLoader; // 用户头像的加载

    UserMessageEntity currentMessage;

    List<UserMessageEntity> messages = new ArrayList<UserMessageEntity>(); // 保存着整个消息列表

    private ListUserMessageReqEntity listRequest = new ListUserMessageReqEntity();
    // 缓存广告，文章，产品
    HashMap<String, ArticleInfo> articleCache = new HashMap<String, ArticleInfo>();
    /**
     * Keyed by the message's source_id; a hit lets openSource navigate at once without a request
     * or progress dialog.
     */
    HashMap<String, AdEntity> adCache = new HashMap<String, AdEntity>();
    HashMap<String, ProductAndShopEntity> productCache = new HashMap<String, ProductAndShopEntity>();

    boolean hasMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On this path no views or helpers are created, which is why onDestroy checks avatarLoader
        // and requestQueue for null.
        if (ZhongYiApplication.getInstance().getUserProfile() == null) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            finish();
        } else {
            inflater = LayoutInflater.from(this);
            requestQueue = new RequestManager(tag);
            // listCallback and the other listener fields are set by field initializers during
            // construction, so they are already non-null when onCreate hands them on.
            messageRequest = new ListUserMessageApi(listCallback);
            messageRequest.setTag(tag);

            progressDialog = new LineProgressDialog(this);
            replyDialog = new ReplyDialog(UserMessageActivity.this, requestQueue);

            initLayoutWithTopBar(R.layout.user_message_layout);
            setTitle(R.string.nav_message);
            emptyView = (TextView) findViewById(R.id.tv_empty_msg);
            emptyView.setText(R.string.user_message_empty_msg_tip);
            emptyView.setVisibility(View.GONE);
            loadingHelper = new ProgressOverlay(UserMessageActivity.this);

            refreshLayout = (PullRefreshLayout) findViewById(R.id.prl_messages);
            listView = (PullUpLoadListView) findViewById(R.id.pulv_messages);

            listView.setPullUpLoadListener(loadMoreListener);
            refreshLayout.setOnRefreshListener(refreshListener);

            listView.setLoadView(R.layout.listview_foot_loading_layout);
            listView.setAdapter(adapter);

            // The placeholder portrait's intrinsic size becomes the target size for every avatar
            // the loader fetches.
            Drawable portrait = getResources().getDrawable(R.drawable.user_portrait_image);
            portraitWidth = portrait.getIntrinsicWidth();
            portraitHeight = portrait.getIntrinsicHeight();

            avatarLoader = new ImageLoader(this, listView, portraitWidth, portraitHeight);
            // Opened for one message: only that message is listed, and disabling refreshLayout
            // makes the guard in loadMessages block every load, including pull-up paging.
            // refreshList is not called, so the empty view stays hidden.
            if (getIntent().hasExtra("user_message")) {
                UserMessageEntity message = (UserMessageEntity) getIntent().getSerializableExtra("user_message");
                messages.add(message);
                refreshLayout.setEnabled(false);
                adapter.notifyDataSetChanged();
            } else {
                // Offset 0 requests the first page.
                loadMessages(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (avatarLoader != null) {
            avatarLoader.release();
        }
        if (requestQueue != null) {
            requestQueue.destroy();
        }
    }

    /**
     * Call after any change to messages so the adapter redraws and the empty tip matches the list,
     * visible only when it has no entries.
     */
    protected void refreshList() {
        adapter.notifyDataSetChanged();
        if (messages.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    // 加载消息列表,从begin开始
    synchronized void loadMessages(int begin) {
        // Disabled means a list request is still pending or refreshing is turned off for this
        // screen; either way nothing is sent.
        if (refreshLayout.isEnabled()) {
            // The full-screen overlay appears only when nothing is listed yet and
            // refreshLayout.a() returns false; paging a non-empty list shows no overlay.
            if (!refreshLayout.a() && messages.isEmpty()) {
                loadingHelper.show();
            }
            refreshLayout.setEnabled(false);
            // begin is the offset into the user's messages, e.g. 0 for the first page.
            listRequest.begin = begin;
            messageRequest.setRequest(listRequest);
            requestQueue.add(messageRequest);
        }
    }

    // 评论
    synchronized void showReplyDialog(UserMessageEntity message) {
        // A second tap while the reply dialog is open is ignored.
        if (!replyDialog.isShowing()) {
            if (ZhongYiApplication.getInstance().getUserProfile() == null) {
                ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
                Intent intent = new Intent(this, SignActivity.class);
                startActivity(intent);
            } else {
                // UserMessageReplyCallback gets the activity and the message, and the replied-to
                // user's nickname goes to the dialog with it.
                replyDialog.setReplyTarget(new UserMessageReplyCallback(this, message), message.action_user.nickname);
                replyDialog.show();
            }
        }
    }

    // 删除消息
    synchronized void confirmDelete(UserMessageEntity message) {
        // Deleting needs a signed-in profile; otherwise a toast shows and the sign-in screen
        // opens.
        if (ZhongYiApplication.getInstance().getUserProfile() == null) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            Intent intent = new Intent(this, SignActivity.class);
            startActivity(intent);
        } else {
            BaseDialog dialog = new BaseDialog(this);
            dialog.setMessage(R.string.user_message_delete_msg);
            dialog.setLeftButton(getString(R.string.cancel_btn), null);
            // Only the delete button has a listener; cancel passes null.
            // UserMessageDeleteRequestListener gets the activity and the message.
            dialog.setRightButton(getString(R.string.delete_btn), new UserMessageDeleteRequestListener(this, message));
            dialog.show();
        }
    }

    // 跳转广告详情
    void openAdInfo(AdEntity ad) {
        Intent intent = new Intent(this, AdInfoActivity.class);
        // The AdEntity is wrapped in an AdInfo model, and that object is the one sent as the
        // extra.
        AdInfo ai = new AdInfo(ad);
        intent.putExtra("serializable_extra_adinfo", ai);
        this.startActivity(intent);
    }

    // 跳转文章详情
    void openArticle(ArticleInfo article) {
        Intent intent = new Intent(this, ArticleInfoActivity.class);
        intent.putExtra("serializable_extra_article_info", article);
        this.startActivity(intent);
    }

    // 跳转产品详情
    void openProduct(ProductAndShopEntity product) {
        // As with ads, the entity is converted to a ProductInfo model before it is put in the
        // intent.
        ProductInfo productInfo = new ProductInfo(product);
        Intent intent = new Intent(this, ProductInfoActivity.class);
        intent.putExtra("product_info_serializable", productInfo);
        startActivity(intent);
    }

    // 跳转到消息的来源（source_type: 1 广告，2 文章，3 产品）
    synchronized void openSource(UserMessageEntity message) {
        // While the progress dialog shows, a source fetch is pending, so further taps are ignored.
        if (!progressDialog.isShowing()) {
            // message_type 10 counts as an ad whatever its source_type; e.g. source_type 2 with
            // message_type 10 opens an ad, not an article. A source_type other than 1, 2 or 3 does
            // nothing.
            if (message.source_type == 1 || message.message_type == 10) {
                String adId = message.source_id;
                AdEntity adEntity = adCache.get(adId);
                if (adEntity == null) {
                    // The dialog is shown before queuing so that the guard above is already in
                    // force when the request goes out.
                    progressDialog.show();
                    GetAdInfoRequest request = new GetAdInfoRequest(adCallback);
                    request.setAdId(adId);
                    request.setTag(tag);
                    requestQueue.add(request);
                } else {
                    openAdInfo(adEntity);
                }
            } else if (message.source_type == 2) {
                String articleId = message.source_id;
                ArticleInfo articleInfo = articleCache.get(articleId);
                if (articleInfo == null) {
                    progressDialog.show();
                    GetArticleInfoRequest request = new GetArticleInfoRequest(articleCallback);
                    request.setArticleId(articleId);
                    request.setTag(tag);
                    requestQueue.add(request);
                } else {
                    openArticle(articleInfo);
                }
            } else if (message.source_type == 3) {
                String productId = message.source_id;
                ProductAndShopEntity product = productCache.get(productId);
                if (product == null) {
                    progressDialog.show();
                    GetProductInfoApi request = new GetProductInfoApi(productCallback);
                    request.setProductId(productId);
                    request.setTag(tag);
                    requestQueue.add(request);
                } else {
                    openProduct(product);
                }
            }
        }
    }

    private PullUpLoadListener loadMoreListener = new UserMessageLoadMoreListener(this);

    private p refreshListener = new UserMessageRefreshListener(this);

    ResponseListener<DeleteUserMessageResEntity> deleteCallback = new UserMessageDeleteCallback(this);

    // 跳转产品详情的响应
    private ResponseListener<GetProductInfoResEntity> productCallback = new UserMessageProductCallback(this);

    // 跳转广告详情的响应
    private ResponseListener<GetAdInfoResEntity> adCallback = new UserMessageAdCallback(this);

    // 跳转文章详情的响应
    private ResponseListener<GetArticleInfoResEntity> articleCallback = new UserMessageArticleCallback(this);

    private ResponseListener<ListUserMessageResEntity> listCallback = new UserMessageListCallback(this);

    /**
     * The adapter reads the messages list from the activity; it is created during construction so
     * onCreate can attach it.
     */
    BaseAdapter adapter = new UserMessageAdapter(this);
}
