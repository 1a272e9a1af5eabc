/*
 * Shows the shops the current user follows as a paged list with pull-to-refresh, loading more on
 * pull-up and an unfollow button on each row. The fragment holds the shared state (shops,
 * hasMoreData, selectedShop, waitingDialog) in package-private fields, and the separate listener,
 * adapter and callback classes read and write it. Loading runs loadShopPage, then
 * ShopListCallback, which fills shops and resets the refresh and loading views. Unfollowing runs
 * ShopCancelClickListener, showCancelDialog, ShopCancelConfirmListener, then CancelShopCallback.
 * Broadcast follow events keep the list matched to the saved user profile.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ListAttentionShopApi;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.CancelAttentionResEntity;
import com.tortetec.zhongyi.entity.ListAttentionShopResEntity;
import com.tortetec.zhongyi.entity.ShopInfo;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.view.PullUpLoadListView;
import com.tortetec.zhongyi.view.PullUpLoadListener;

import java.util.ArrayList;
import java.util.List;

public class AttentionShopFragment extends BaseFragment {

    /**
     * Given to the RequestManager and to the list request; ShopCancelConfirmListener puts the same
     * literal on cancel requests.
     */
    private final String requestTag = "attention_shop";

    /**
     * One request object is reused for every page; only its begin offset changes between sends.
     */
    private ListAttentionShopApi shopRequest;
    RequestManager requestManager;
    /**
     * Copied from each response's has_more_data; ShopLoadMoreListener asks for a next page only
     * while this is true and the list is non-empty.
     */
    boolean hasMoreData =  false;
    List<ShopInfo> shops;
    PullUpLoadListView listView;
    TextView emptyView;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    /**
     * Shop whose unfollow request is in flight; set by ShopCancelConfirmListener and reset to null
     * by CancelShopCallback on success, failure or network error.
     */
    ShopInfo selectedShop;
    ProgressOverlay loadingHelper;
    LineProgressDialog waitingDialog;
    PullRefreshLayout refreshLayout;

    /**
     * Passed to refreshLayout.setOnRefreshListener; its a() reloads from offset 0.
     */
    private com.baoyz.widget.p refreshListener = new ShopRefreshListener(this);
    private PullUpLoadListener loadMoreListener = new ShopLoadMoreListener(this);
    AdapterView.OnItemClickListener itemClickListener = new ShopItemClickListener(this);

    ResponseListener<ListAttentionShopResEntity> shopListCallback = new ShopListCallback(this);
    ResponseListener<CancelAttentionResEntity> cancelCallback = new CancelShopCallback(this);

    @Override
    protected void loadArguments() {
        // loadArguments must run before initViews or any load, because it creates shops,
        // requestManager and shopRequest.
        requestManager = new RequestManager(requestTag);
        shopRequest = new ListAttentionShopApi(shopListCallback);
        shopRequest.setTag(requestTag);
        shops = new ArrayList<ShopInfo>();
        inflater = LayoutInflater.from(getActivity());
        // Lets onIntentReceived see follow changes made elsewhere; both subscriptions are removed
        // in onDestroyView.
        subscribe("com.tortetec.zhongyi.event.event_cancel_attention");
        subscribe("com.tortetec.zhongyi.event.event_add_attention");
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View layout = inflater.inflate(R.layout.list_attention_shop_layout, null);
        refreshLayout = (PullRefreshLayout) layout.findViewById(R.id.prl_shops);
        refreshLayout.setOnRefreshListener(refreshListener);
        listView = (PullUpLoadListView) layout.findViewById(R.id.lv_attention_shop);
        listView.setLoadView(R.layout.listview_foot_loading_layout);
        listView.setPullUpLoadListener(loadMoreListener);
        // The empty header shifts list positions by one, which is why ShopItemClickListener reads
        // items through the list's own adapter.
        listView.addHeaderView(new View(getActivity()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        imageLoader = new ImageLoader(getActivity(), listView);
        emptyView = (TextView) layout.findViewById(R.id.tv_empty_msg);
        emptyView.setText(R.string.attention_shop_empty);
        loadingHelper = new ProgressOverlay(layout);
        loadingHelper.showMessage(R.string.ad_loading);
        return layout;
    }

    /**
     * Requests shops starting at offset from: 0 for a refresh or first load, shops.size() for the
     * next page. It does nothing once the activity is gone or finishing. The full-screen overlay
     * appears only when refreshLayout.a() is false and no shops are held. Refresh stays disabled
     * until ShopListCallback turns it back on, so no pull can start while a page is in flight.
     */
    void loadShopPage(int from) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!refreshLayout.a() && shops.isEmpty()) {
            loadingHelper.show();
        }
        emptyView.setVisibility(View.GONE);
        refreshLayout.setEnabled(false);
        shopRequest.setBegin(from);
        requestManager.add(shopRequest);
    }

    @Override
    protected void onIntentReceived(Intent intent) {
        super.onIntentReceived(intent);
        String action = intent.getAction();
        // The event carries no shop id, so the list is checked against the profile and the first
        // shop no longer followed is removed. The break runs right after remove, so the for-each
        // iterator is not used on the changed list. At most one shop is removed per event.
        if (action.equals("com.tortetec.zhongyi.event.event_cancel_attention")) {
            UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
            for (ShopInfo shop : shops) {
                if (!profile.isAttentionStore(shop.shop_id)) {
                    shops.remove(shop);
                    break;
                }
            }
            refreshList();
        } else if (action.equals("com.tortetec.zhongyi.event.event_add_attention")){
            // Emptying the list and telling the adapter first means old rows are gone and
            // loadShopPage sees no shops, so it shows the overlay while reloading from 0.
            shops.clear();
            adapter.notifyDataSetChanged();
            loadShopPage(0);
        }
    }

    @Override
    protected void initViews(View layout, Bundle icicle) {
        // A kept list (view rebuilt with shops already loaded) is shown as is with no request;
        // only an empty list triggers the first load.
        if (shops.isEmpty()) {
            refreshLayout.setEnabled(false);
            loadingHelper.show();
            loadShopPage(0);
        } else {
            refreshLayout.setEnabled(true);
            loadingHelper.hide();
            emptyView.setVisibility(View.GONE);
        }
    }

    final void refreshList() {
        adapter.notifyDataSetChanged();
        if (shops.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the right (ok) button has a listener, and that listener is bound to this shop.
     */
    synchronized void showCancelDialog(ShopInfo shop) {
        BaseDialog dialog = new BaseDialog(getActivity());
        dialog.setMessage(R.string.attention_shop_msg);
        dialog.setLeftButton(getString(R.string.cancel_btn), null);
        dialog.setRightButton(getString(R.string.ok_btn), new ShopCancelConfirmListener(this, shop));
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // imageLoader and requestManager are created elsewhere, so both are null-checked before
        // use here.
        super.onDestroyView();
        if (imageLoader != null) {
            imageLoader.pause();
        }
        if (requestManager != null) {
            requestManager.destroy();
        }
        unsubscribe("com.tortetec.zhongyi.event.event_cancel_attention");
        unsubscribe("com.tortetec.zhongyi.event.event_add_attention");
    }

    /**
     * A field initialiser, so it exists before createContentView attaches it to listView, even
     * though it is declared last.
     */
    BaseAdapter adapter = new ShopAdapter(this);
}
