/*
 * Lists the signed-in user's shops and drives the actions on them. The shops list comes from
 * ShopInfoCache.begin(); a list request fills it when it is empty, and events for added, edited or
 * status-changed shops update it. Tapping a row acts according to the shop's status, while a long
 * press offers deletion behind a password for some statuses. Each network reply goes to a listener
 * object that writes back into this fragment's package-private fields. All requests share one
 * request manager, which is destroyed with the fragment; the cache is cleared at the same time.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.AddShopActivity;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ListUserShopApi;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.DeleteShopResEntity;
import com.tortetec.zhongyi.entity.ListUserShopResEntity;
import com.tortetec.zhongyi.entity.ShopInfo;
import com.tortetec.zhongyi.entity.UrgedAuditShopResEntity;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.holder.ShopInfoCache;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.ImageLoader;

import java.util.ArrayList;

/** 店铺 */
public class ShopFragment extends BaseFragment {
    /**
     * One queue, named "shopinfo" in onCreate, carries the list, delete and urge requests.
     */
    RequestManager shopRequestQueue;
    ImageLoader imageLoader;
    ProgressOverlay loadingView;
    private ListView shopListView;
    private BaseAdapter adapter;
    private TextView emptyView;
    /**
     * Assigned in onCreate and changed by the list, delete and status-change handlers; the adapter
     * reads it.
     */
    ArrayList<ShopInfo> shops;
    private ListUserShopApi shopListRequest;
    /**
     * Posts the retry runnable after a failed list load. Its callbacks are removed in
     * onDestroyView.
     */
    Handler handler = new Handler();
    /**
     * Shop awaiting a delete reply. The password listener sets it, and the delete listener clears
     * it on every outcome.
     */
    ShopInfo pendingShop;
    LayoutInflater inflater;
    /**
     * Progress dialog for the current delete or urge request. A new one replaces it for each
     * request, and that request's response listener dismisses it.
     */
    LineProgressDialog progressDialog;

    /**
     * Each listener is created with the fragment and keeps this reference to reach its fields.
     */
    AdapterView.OnItemClickListener itemClickListener = new ShopItemClickListener2(this);

    ResponseListener<UrgedAuditShopResEntity> urgeAuditListener = new UrgeAuditResponseListener(this);
    AdapterView.OnItemLongClickListener itemLongClickListener = new ShopItemLongClickListener(this);

    ResponseListener<DeleteShopResEntity> deleteListener = new ShopDeleteResponseListener(this);
    ResponseListener<ListUserShopResEntity> shopListListener = new ShopListResponseListener(this);
    Runnable refreshRunnable = new ShopListRefreshRunnable(this);

    public ShopFragment() {
        // The adapter is built here, before onCreate assigns shops.
        adapter = new ShopListAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        shopRequestQueue = new RequestManager("shopinfo");
        shopListRequest = new ListUserShopApi(shopListListener);
        // The shop list is taken from the cache rather than created here.
        shops = ShopInfoCache.begin();
        getActivity().setTitle(R.string.nav_shop);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shopRequestQueue.destroy();
        // Clears the shop cache only when the fragment itself is destroyed, not when just its view
        // is.
        ShopInfoCache.clear();
    }

    @Override
    protected void loadArguments() {
        // Subscribes to the three shop events. onDestroyView unsubscribes the same three strings.
        subscribe("com.tortetec.zhongyi.event.addShop");
        subscribe("com.tortetec.zhongyi.event.edit_shop");
        subscribe("com.tortetec.zhongyi.event.event_shop_status_change");
        if (null != imageLoader) {
            imageLoader.resume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unsubscribe("com.tortetec.zhongyi.event.addShop");
        unsubscribe("com.tortetec.zhongyi.event.edit_shop");
        unsubscribe("com.tortetec.zhongyi.event.event_shop_status_change");
        // Removes a pending list retry once the view is gone.
        handler.removeCallbacks(refreshRunnable);
        if (null != imageLoader) {
            imageLoader.pause();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.shop_main_layout, null);
        shopListView = (ListView) view.findViewById(R.id.shop_list);
        findClickableView(view, R.id.fab_add);
        emptyView = (TextView) view.findViewById(R.id.tv_empty_msg);
        emptyView.setText(R.string.add_shop_empty_desc);
        loadingView = new ProgressOverlay(view);
        loadingView.showMessage(R.string.ad_loading);
        shopListView.setAdapter(adapter);
        shopListView.setOnItemClickListener(itemClickListener);
        shopListView.setOnItemLongClickListener(itemLongClickListener);
        // The image loader is created with the view, paused in onDestroyView and resumed in
        // loadArguments.
        imageLoader = new ImageLoader(getActivity(), view);
        return view;
    }

    @Override
    protected void initViews(View container, Bundle savedInstanceState) {
        // A nonempty cached list skips the request: the loading overlay is hidden and the cached
        // shops are shown.
        if (shops.isEmpty()) {
            loadShops();
        } else {
            loadingView.hide();
            emptyView.setVisibility(View.GONE);
        }

    }

    void confirmDeleteShop(ShopInfo shop) {
        final InputDialog dialog = new InputDialog(getActivity());
        dialog.getInput().setTransformationMethod(PasswordTransformationMethod.getInstance());
        dialog.getInput().setHint(R.string.user_validation_password_hint);
        // Keeps the dialog open on button clicks so a blank password can be flagged. The confirm
        // listener dismisses the dialog itself.
        dialog.setDismissOnClick(false);
        dialog.setMessage(R.string.delete_shop_tip);
        dialog.setLeftButton(getString(R.string.cancel_btn), null);
        dialog.setRightButton(getString(R.string.delete_btn),
                new ShopDeletePasswordListener(this, dialog, shop));
        dialog.show();
    }

    final void loadShops() {
        // Skips the request while the activity is finishing.
        if (!getActivity().isFinishing()) {
            emptyView.setVisibility(View.GONE);
            loadingView.show();
            shopRequestQueue.add(shopListRequest);
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.fab_add:
                // Without a user profile, the add button sends the user to sign-in instead.
                if (ZhongYiApplication.getInstance().getUserProfile() == null) {
                    ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
                    startActivity(new Intent(getActivity(), SignActivity.class));
                    break;
                }
                Intent intent = new Intent(getActivity(), AddShopActivity.class);
                getActivity().startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onIntentReceived(Intent intent) {
        super.onIntentReceived(intent);
        String action = intent.getAction();
        if (action.equals("com.tortetec.zhongyi.event.addShop")) {
            // Commits the cache and redraws the list without sending a new request.
            ShopInfoCache.commit();
            refreshShopList();
        } else if (action.equals("com.tortetec.zhongyi.event.edit_shop")) {
            // An edited shop triggers a full reload from the server.
            loadShops();
        } else if (action.equals("com.tortetec.zhongyi.event.event_shop_status_change")) {
            Bundle bundle = intent.getExtras();
            ShopInfo curShop = (ShopInfo) bundle
                    .getSerializable("com.tortetec.zhongyi.event.event_shop_status_change");
            // Copies status and audit_explain into the first shop with the same shop_id. If no
            // shop matches, the list is left unchanged.
            for (ShopInfo item : shops) {
                if (item.shop_id.equals(curShop.shop_id)) {
                    item.status = curShop.status;
                    item.audit_explain = curShop.audit_explain;
                    break;
                }
            }
            refreshShopList();
        }
    }

    final void refreshShopList() {
        adapter.notifyDataSetChanged();
        // The empty message shows only when there are no shops.
        if (shops.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
