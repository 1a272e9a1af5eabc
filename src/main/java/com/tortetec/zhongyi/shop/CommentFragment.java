/*
 * Shows a paged list of comments for one object, which is a shop ad, an article or a product as
 * set by the comment_object_type argument. Signed-in users can add, reply to and reward comments.
 * The comments list comes from CommentCache and is filled by CommentListCallback, which receives
 * the response to every request made by loadComments. LoadMoreListener asks for the next page,
 * using the current list size as the offset, and the loading flag keeps only one page request in
 * flight at a time. Add, login and logout events arrive through the event bus and refresh the list
 * and the add button.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.AddCommentActivity;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.constant.StatusCodes;
import com.tortetec.zhongyi.dialog.ImageBrowseDialog;
import com.tortetec.zhongyi.dialog.ReplyDialog;
import com.tortetec.zhongyi.dialog.RewardDialog;
import com.tortetec.zhongyi.entity.GetCommentResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.holder.CommentCache;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.api.GetCommentRequest;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.view.PullUpLoadListView;
import com.tortetec.zhongyi.view.PullUpLoadListener;

import java.util.List;

public class CommentFragment extends BaseFragment {
    protected PullUpLoadListView listView;
    protected int commentObjectType;
    protected List<GetCommentResEntity.Comment> comments;
    protected GetCommentRequest commentTask;
    protected RequestManager requestQueue;
    protected final String requestTag = "get_comment";
    /**
     * Taken from has_more_data on each successful page; LoadMoreListener requests another page
     * only while this is true.
     */
    protected boolean hasMore = false;
    protected int iconWidth;
    protected int iconHeight;
    protected TextView emptyView;
    protected String commentObjectId;
    protected ProgressOverlay statusView;
    /**
     * Guards against overlapping page requests: loadComments sets it, and CommentListCallback
     * clears it after a success, a failure or an error.
     */
    boolean loading = false;
    protected ImageLoader imageLoader;
    protected View fabAdd;
    protected String shopName;
    protected String shopId;
    protected boolean isOwner = false;
    protected String objectUserId;
    protected ImageBrowseDialog dialog;
    protected LayoutInflater inflater;

    public CommentFragment() {
        loadMoreListener = new LoadMoreListener(this);
        commentCallback = new CommentListCallback(this);
        commentAdapter = new CommentAdapter(this);
    }

    private PullUpLoadListener loadMoreListener;
    private ResponseListener<GetCommentResEntity> commentCallback;
    private BaseAdapter commentAdapter;

    /**
     * Builds a shop ad comment list; only this type also carries the shop name and id, and
     * loadArguments reads them only for commentAd.
     */
    public static CommentFragment newShopCommentInstance(String objectId, String shopName, String shopid, String objectUserId) {
        CommentFragment fragment = new CommentFragment();

        Bundle args = new Bundle();
        args.putString("comment_object_id", objectId);
        args.putString("shopname", shopName);
        args.putString("shopid", shopid);
        args.putString("objectUserid", objectUserId);
        args.putInt("comment_object_type", StatusCodes.commentAd);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds an ArticleDetailFragment instead of this class, with type commentArticle.
     */
    public static ArticleDetailFragment newArticleCommentInstance(String articleId, String objectUserId) {
        ArticleDetailFragment fragment = new ArticleDetailFragment();

        Bundle args = new Bundle();
        args.putString("comment_object_id", articleId);
        args.putString("objectUserid", objectUserId);
        args.putInt("comment_object_type", StatusCodes.commentArticle);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds a PlainFragment instead of this class, with type commentProduct.
     */
    public static PlainFragment newUserCommentInstance(String objectId, String objectUserId) {
        PlainFragment fragment = new PlainFragment();

        Bundle args = new Bundle();
        args.putString("comment_object_id", objectId);
        args.putString("objectUserid", objectUserId);
        args.putInt("comment_object_type", StatusCodes.commentProduct);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list object comes from CommentCache and may already hold comments, in which case
        // initViews shows them instead of fetching.
        comments = CommentCache.begin();
        inflater = LayoutInflater.from(getActivity());
        // Page requests and the reply and reward dialogs all use this one queue, which onDestroy
        // destroys.
        requestQueue = new RequestManager(requestTag);
        commentTask = new GetCommentRequest(commentCallback);
        // Same tag as the queue name.
        commentTask.setTag(requestTag);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestQueue.destroy();
        CommentCache.clear();
    }

    @Override
    protected void loadArguments() {
        // Runs on every onCreateView, so these fields are read from the arguments again each time
        // the view is rebuilt.
        commentObjectType = getArguments().getInt("comment_object_type");
        commentObjectId = getArguments().getString("comment_object_id");
        objectUserId = getArguments().getString("objectUserid");
        if (commentObjectType == StatusCodes.commentAd) {
            shopName = getArguments().getString("shopname");
            shopId = getArguments().getString("shopid");
        }

        // The default avatar's intrinsic size is stored in iconWidth and iconHeight.
        Drawable avatar = getResources().getDrawable(R.drawable.user_portrait_image);
        iconWidth = avatar.getIntrinsicWidth();
        iconHeight = avatar.getIntrinsicHeight();
        // Null on the first call, because imageLoader is only built in createContentView,
        // which runs after this.
        if (imageLoader != null) {
            imageLoader.resume();
        }
        // Subscriptions are added on each view creation and removed in onDestroyView, which ties
        // them to the view's lifetime.
        subscribe("com.tortetec.zhongyi.event.add_comment");
        subscribe("com.tortetec.zhongyi.event.event_user_login");
        subscribe("com.tortetec.zhongyi.event.event_user_logout");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (imageLoader != null) {
            imageLoader.release();
        }
        unsubscribe("com.tortetec.zhongyi.event.add_comment");
        unsubscribe("com.tortetec.zhongyi.event.event_user_login");
        unsubscribe("com.tortetec.zhongyi.event.event_user_logout");
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.comment_info_layout, null);
        listView = (PullUpLoadListView) view.findViewById(R.id.pulv_article_comments);
        listView.setLoadView(R.layout.listview_foot_loading_layout);
        listView.setPullUpLoadListener(loadMoreListener);
        listView.setAdapter(commentAdapter);

        fabAdd = findClickableView(view, R.id.fab_add);
        // Images are loaded at a third of the screen width, for example 360 pixels square on a
        // screen 1080 pixels wide.
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        imageLoader = new ImageLoader(getActivity(), listView, size, size);

        emptyView = (TextView) view.findViewById(R.id.tv_empty_msg);
        emptyView.setText(R.string.user_article_comment_empty_msg_tip);
        emptyView.setVisibility(View.GONE);

        int padding;
        // Bottom padding lifts the empty message and the progress overlay: a sixth of the screen
        // height for articles and a third otherwise, for example 320 or 640 pixels on a screen
        // 1920 pixels tall.
        if (commentObjectType == StatusCodes.commentArticle) {
            padding = getResources().getDisplayMetrics().heightPixels / 6;
        } else {
            padding = getResources().getDisplayMetrics().heightPixels / 3;
        }

        emptyView.setPadding(0, 0, 0, padding);
        statusView = new ProgressOverlay(view);
        statusView.getParentView().setPadding(0, 0, 0, padding);
        // The overlay starts with the loading text; loadComments shows it again only while the
        // list is empty.
        statusView.showMessage(R.string.loading);

        return view;
    }

    @Override
    protected void initViews(View parent, Bundle savedInstanceState) {
        updateFabVisibility();
        // An empty list triggers the first page at offset 0; a list that already holds comments is
        // shown as it is, with the loading views hidden.
        if (comments.isEmpty()) {
            loadComments(0);
        } else {
            refreshList();
            listView.hideLoadView();
            statusView.hide();
        }
    }

    @Override
    protected void onIntentReceived(Intent intent) {
        String action = intent.getAction();
        if ("com.tortetec.zhongyi.event.add_comment".equals(action)) {
            // CommentCache.commit() runs before the adapter is notified, so the redrawn list
            // reflects whatever it changed in the shared list.
            CommentCache.commit();
            refreshList();
        } else if ("com.tortetec.zhongyi.event.event_user_login".equals(action)
                || "com.tortetec.zhongyi.event.event_user_logout".equals(action)) {
            // Login or logout can change whether the user owns the object, so the add button's
            // visibility is worked out again.
            updateFabVisibility();
            refreshList();
        }
    }


    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        if (view.getId() == R.id.fab_add) {
            ZhongYiApplication app = ZhongYiApplication.getInstance();
            // Signed-out users are sent to SignActivity instead of the add-comment screen.
            if (app.getUserProfile() == null) {
                startActivity(new Intent(getActivity(), SignActivity.class));
            } else {
                AddCommentActivity.start(getActivity(), shopName, commentObjectId, commentObjectType);
            }
        }
    }

    /**
     * Owners cannot comment on their own object; commentProduct never shows the button; for
     * commentArticle the visibility is left as the layout sets it.
     */
    protected void updateFabVisibility() {
        // Reset on every call so that a logout clears ownership set earlier.
        isOwner = false;
        ZhongYiApplication app = ZhongYiApplication.getInstance();
        UserProfile user = app.getUserProfile();
        if (user != null) {
            // A null objectUserId never matches, so the user counts as a non-owner.
            if (user.user_id.equals(objectUserId)) {
                isOwner = true;
            }
        }

        // Every type except articles shows the button unless the user owns the object; the product
        // check that follows hides it in all cases.
        if (commentObjectType != StatusCodes.commentArticle) {
            fabAdd.setVisibility(isOwner ? View.GONE : View.VISIBLE);

        }
        if (commentObjectType == StatusCodes.commentProduct) {
            fabAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored while a request is running or when the activity is gone or finishing; offset is the
     * number of comments already held.
     */
    synchronized void loadComments(int offset) {
        if (!loading && getActivity() != null
                && !getActivity().isFinishing()) {
            loading = true;
            if (comments.isEmpty()) {
                // The full overlay appears only for the first page; later pages rely on the list's
                // footer loader instead.
                statusView.show();
            }
            commentTask.setQuery(commentObjectId, commentObjectType, offset);
            requestQueue.add(commentTask);
        }
    }

    protected void refreshList() {
        commentAdapter.notifyDataSetChanged();
        if (comments.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Replies need a signed-in user; AddCommentCallback receives the result for the comment passed
     * in here.
     */
    void showReplyDialog(GetCommentResEntity.Comment comment) {
        ZhongYiApplication app = ZhongYiApplication.getInstance();
        if (app.getUserProfile() == null) {
            startActivity(new Intent(getActivity(), SignActivity.class));
        } else {
            ReplyDialog dialog = new ReplyDialog(getActivity(), requestQueue);
            dialog.setReplyTarget(new AddCommentCallback(this, comment),
                    comment.user_info.nickname);
            dialog.show();
        }
    }

    /**
     * Rewards also need sign-in; the dialog uses this fragment's image loader and request queue,
     * and RewardCallback updates the comment's reward count.
     */
    void showRewardDialog(GetCommentResEntity.Comment comment, String iconUrl) {
        ZhongYiApplication app = ZhongYiApplication.getInstance();
        if (app.getUserProfile() == null) {
            startActivity(new Intent(getActivity(), SignActivity.class));
        } else {
            RewardDialog dialog = new RewardDialog(getActivity(), requestQueue);
            dialog.bind(new RewardCallback(this, comment), imageLoader, iconUrl,
                    comment.user_info.nickname);
            dialog.show();
        }
    }


}
