/*
 * Shows the users the current user follows as a paged list with pull-to-refresh, loading more on
 * pull-up and a per-row unfollow, using the same pattern as the shop list. onCreate builds the
 * request manager, request, list and portrait size once. loadArguments subscribes to the follow
 * events. onDestroy destroys the manager and unsubscribes, while onDestroyView only pauses the
 * image loader. So the users list and the manager outlive a rebuilt view. UserAdapter, the
 * listeners, AttentionUsersCallback and CancelAttentionCallback share the package-private fields.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ListAttentionUserApi;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.CancelAttentionResEntity;
import com.tortetec.zhongyi.entity.ListAttentionUserResEntity;
import com.tortetec.zhongyi.entity.UserInfo;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.view.PullUpLoadListView;
import com.tortetec.zhongyi.view.PullUpLoadListener;

import java.util.ArrayList;
import java.util.List;

public class AttentionUserFragment extends BaseFragment {

    /**
     * Given to the RequestManager and the list request; UserCancelConfirmListener puts the same
     * literal on cancel requests.
     */
    private final String requestTag = "attention_user";
    RequestManager requestManager;
    private ListAttentionUserApi userRequest;
    /**
     * Created at field initialisation so createContentView can attach it.
     */
    private BaseAdapter adapter = new UserAdapter(this);

    boolean hasMoreData =  false;
    List<UserInfo> users;
    PullUpLoadListView listView;
    TextView emptyView;
    LayoutInflater inflater;
    /**
     * Intrinsic size of the white portrait drawable; UserAdapter sizes every row's avatar frame to
     * it.
     */
    int headWidth;
    int headHeight;
    ImageLoader imageLoader;
    /**
     * User whose unfollow is in flight, set by UserCancelConfirmListener.
     */
    UserInfo selectedUser;
    LineProgressDialog waitingDialog;
    ProgressOverlay loadingHelper;
    PullRefreshLayout refreshLayout;

    private com.baoyz.widget.p refreshListener = new UserRefreshListener(this);
    private PullUpLoadListener loadMoreListener = new UserLoadMoreListener(this);
    AdapterView.OnItemClickListener itemClickListener = new UserItemClickListener(this);

    /**
     * Field initialisers run before onCreate, so userRequest gets this listener when it is built
     * there.
     */
    ResponseListener<ListAttentionUserResEntity> userListCallback = new AttentionUsersCallback(this);
    ResponseListener<CancelAttentionResEntity> cancelCallback = new CancelAttentionCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up in onCreate rather than loadArguments, so the list and request manager survive
        // view recreation until onDestroy.
        requestManager = new RequestManager(requestTag);
        userRequest = new ListAttentionUserApi(userListCallback);
        userRequest.setTag(requestTag);
        users = new ArrayList<UserInfo>();
        inflater = LayoutInflater.from(getActivity());
        // Example: a 96×96 px portrait drawable gives headWidth = headHeight = 96.
        Drawable headDrawable = getResources().getDrawable(R.drawable.user_portrait_white);
        headWidth = headDrawable.getIntrinsicWidth();
        headHeight = headDrawable.getIntrinsicHeight();
    }

    @Override
    protected void loadArguments() {
        // imageLoader is only non-null if a previous view created it; on the first pass it is
        // still null here.
        if(imageLoader!=null) {
            imageLoader.resume();
        }
        subscribe("com.tortetec.zhongyi.event.event_cancel_attention");
        subscribe("com.tortetec.zhongyi.event.event_add_attention");
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View layout = inflater.inflate(R.layout.list_attention_user_layout, null);
        refreshLayout = (PullRefreshLayout) layout.findViewById(R.id.prl_users);
        refreshLayout.setOnRefreshListener(refreshListener);
        listView = (PullUpLoadListView) layout.findViewById(R.id.lv_attention_user);
        listView.setLoadView(R.layout.listview_foot_loading_layout);
        listView.setPullUpLoadListener(loadMoreListener);
        // The empty header shifts list positions by one; UserItemClickListener reads items through
        // the list's own adapter.
        listView.addHeaderView(new View(getActivity()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        imageLoader = new ImageLoader(getActivity(), listView, headWidth, headWidth);
        emptyView = (TextView) layout.findViewById(R.id.tv_empty_msg);
        emptyView.setText(R.string.attention_user_empty);
        loadingHelper = new ProgressOverlay(layout);
        loadingHelper.showMessage(R.string.ad_loading);
        return layout;
    }

    @Override
    protected void initViews(View layout, Bundle icicle) {
        // An empty list triggers the first load with the overlay shown; a kept list is redisplayed
        // without a request.
        if (users.isEmpty()) {
            refreshLayout.setEnabled(false);
            loadingHelper.show();
            loadUserPage(0);
        } else {
            refreshLayout.setEnabled(true);
            loadingHelper.hide();
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onIntentReceived(Intent intent) {
        super.onIntentReceived(intent);
        String action = intent.getAction();
        // The profile is fetched for both events but used only by the cancel branch.
        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
        if (action.equals("com.tortetec.zhongyi.event.event_cancel_attention")) {
            // The event carries no user id, so the first user no longer followed is removed. The
            // break follows remove at once, so the for-each iterator is not used after the change.
            for (UserInfo user : users) {
                if (!profile.isAttentionUser(user.user_id)) {
                    users.remove(user);
                    break;
                }
            }
            refreshList();
        }else if (action.equals("com.tortetec.zhongyi.event.event_add_attention")){
            // The list is cleared and reloaded from offset 0 so the new follow shows up.
            users.clear();
            adapter.notifyDataSetChanged();
            loadUserPage(0);
        }
    }

    /**
     * Unlike the shop fragment, this only sets the offset and queues the request: no activity
     * check, overlay or refresh disabling.
     */
    void loadUserPage(int from) {
        userRequest.setBegin(from);
        requestManager.add(userRequest);
    }

    /**
     * The ok button binds UserCancelConfirmListener to this user; the cancel button has no
     * listener.
     */
    synchronized void showCancelDialog(UserInfo user) {
        BaseDialog dialog = new BaseDialog(getActivity());
        dialog.setMessage(R.string.attention_shop_msg);
        dialog.setLeftButton(getString(R.string.cancel_btn), null);
        dialog.setRightButton(getString(R.string.ok_btn), new UserCancelConfirmListener(this, user));
        dialog.show();
    }

    final void refreshList() {
        adapter.notifyDataSetChanged();
        if (users.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestManager != null) {
            requestManager.destroy();
        }
        unsubscribe("com.tortetec.zhongyi.event.event_cancel_attention");
        unsubscribe("com.tortetec.zhongyi.event.event_add_attention");
    }

    @Override
    public void onDestroyView() {
        // Only the image loader is paused; loadArguments resumes it if the fragment returns.
        super.onDestroyView();
        if (imageLoader != null) {
            imageLoader.pause();
        }
    }
}
