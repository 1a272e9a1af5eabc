/*
 * Shows one shop's ads in a pull-up paging list. The ShopInfo comes from the fragment arguments,
 * and its shop_id goes into one ListUserShopAdReqEntity that loadAds fills with an offset and
 * sends through a tagged RequestManager. The ad list is the list returned by AdCache.begin and is
 * cleared from AdCache in onDestroy. Only the shop's owner sees the add button, and long-press
 * deletion is offered only to the owner behind a password. An add_ad_success broadcast commits the
 * cache and redraws the list. Item taps, long presses, pull-up, deletion and list responses are
 * handled by listener classes holding a reference to this fragment.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ListUserShopAdApi;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.dialog.SelectAdTypeDialog;
import com.tortetec.zhongyi.entity.DeleteAdResEntity;
import com.tortetec.zhongyi.entity.ListUserShopAdReqEntity;
import com.tortetec.zhongyi.entity.ListUserShopAdResEntity;
import com.tortetec.zhongyi.entity.ListUserShopAdResEntity.AD;
import com.tortetec.zhongyi.entity.ShopInfo;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.holder.AdCache;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.view.PullUpLoadListView;
import com.tortetec.zhongyi.view.PullUpLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 店铺广告列表
 */
public class ShopAdFragment extends BaseFragment {

  protected PullUpLoadListView adListView;

  private TextView emptyMessageView;

  /**
   * Shared with the adapter and the listeners; DeleteAdCallback removes deleted ads from it.
   */
  ArrayList<AD> ads;

  RequestManager requestManager;

  private final String shopAdTag = "shop_ad";
  private ListUserShopAdApi listAdRequest;
  LineProgressDialog loadingDialog;
  HashMap<String, ShopAdDisplay> adDisplays = new HashMap<String, ShopAdDisplay>();
  LayoutInflater inflater;
  ProgressOverlay adLoader;
  /**
   * Created with the fragment and reused for every page; only begin changes per call.
   */
  ListUserShopAdReqEntity listAdReq = new ListUserShopAdReqEntity();
  ShopInfo shopInfo;

  /**
   * Stores the ShopInfo under the shopinfo key, which onCreate reads back, so onCreate needs this
   * argument.
   */
  public static ShopAdFragment newInstance(ShopInfo shopInfo) {
    ShopAdFragment fragment = new ShopAdFragment();
    Bundle args = new Bundle();
    args.putSerializable("shopinfo", shopInfo);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    shopInfo = (ShopInfo) getArguments().getSerializable("shopinfo");
    listAdReq.shop_id = shopInfo.shop_id;
    inflater = LayoutInflater.from(getActivity());
    // The list handed out by AdCache, so a recreated view finds the ads already loaded.
    // AdCache.clear in onDestroy ends it.
    ads = AdCache.begin();
    requestManager = new RequestManager(shopAdTag);
    listAdRequest = new ListUserShopAdApi(listAdCallback);
    listAdRequest.setTag(shopAdTag);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    requestManager.destroy();
    AdCache.clear();
  }

  @Override
  protected void loadArguments() {
    // Registers for the add-ad event handled in onIntentReceived; the event is unsubscribed in
    // onDestroyView.
    subscribe("com.tortetec.zhongyi.event.add_ad_success");
  }

  @Override
  protected View createContentView(LayoutInflater inflater) {
    View content = inflater.inflate(R.layout.shop_ad_layout, null);
    emptyMessageView = (TextView) content.findViewById(R.id.tv_empty_msg);
    adListView = (PullUpLoadListView) content.findViewById(R.id.pulv_shop_ads);
    adListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    // The footer layout that the list shows while a later page loads.
    adListView.setLoadView(R.layout.listview_foot_loading_layout);
    adListView.setPullUpLoadListener(pullUpListener);
    adListView.setOnItemClickListener(itemClickListener);
    adListView.setOnItemLongClickListener(itemLongClickListener);
    adListView.setDividerHeight(0);
    adListView.setAdapter(adapter);

    View fab = findClickableView(content, R.id.fab_add);
    UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
    // The owner is the signed-in user whose user_id equals the shop's user_id. Owners also get the
    // empty text meant for shop admins.
    if (profile != null && profile.user_id.equals(shopInfo.user_id)) {
      fab.setVisibility(View.VISIBLE);
      emptyMessageView.setText(R.string.ad_empty_admin_desc);
    } else {
      fab.setVisibility(View.GONE);
      emptyMessageView.setText(R.string.ad_empty_desc);
    }

    adLoader = new ProgressOverlay(content);
    // The overlay starts visible; initViews either hides it or leaves it up for the first-page
    // load.
    adLoader.showMessage(R.string.ad_loading);
    return content;
  }

  @Override
  protected void initViews(View content, Bundle savedInstanceState) {
    // Skips the first-page load when a load is already running, the last page was reached, or ads
    // remain from an earlier view. For example, returning to the fragment with 15 cached ads only
    // hides the overlay.
    if (loading || !hasMore || !ads.isEmpty()) {
      adLoader.hide();
    } else {
      loadAds(0);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops any pending reloadTask so it cannot run against the destroyed view.
    handler.removeCallbacks(reloadTask);
    unsubscribe("com.tortetec.zhongyi.event.add_ad_success");
  }

  @Override
  protected void onIntentReceived(Intent intent) {
    if ("com.tortetec.zhongyi.event.add_ad_success".equals(intent.getAction())) {
      // Commits AdCache and then redraws the list from ads.
      AdCache.commit();
      refreshAdList();
    }
  }

  @Override
  protected void onViewClick(View target) {
    if (target.getId() == R.id.fab_add) {
      // A signed-out user is sent to SignActivity instead of the ad type dialog.
      if (ZhongYiApplication.getInstance().getUserProfile() == null) {
        startActivity(new Intent(getActivity(), SignActivity.class));
      } else {
        SelectAdTypeDialog dialog =
            new SelectAdTypeDialog(getActivity(), new AdTypeSelectListener(this));
        dialog.setLeftButton(getString(R.string.cancel_btn), null);
        dialog.show();
      }
    }
  }

  /**
   * Called after ads changes; the empty message is shown only when the list holds no ads.
   */
  final void refreshAdList() {
    adapter.notifyDataSetChanged();
    if (ads.isEmpty()) {
      emptyMessageView.setVisibility(View.VISIBLE);
    } else {
      emptyMessageView.setVisibility(View.GONE);
    }
  }

  /**
   * Requests ads starting at index begin. The call is ignored while a load is running or when the
   * fragment has no live activity, so repeated pull-ups do not queue duplicate pages. This method
   * sets loading to true and never clears it.
   */
  synchronized void loadAds(int begin) {

    if (loading || getActivity() == null || getActivity().isFinishing()) {
      return;
    }

    loading = true;

    emptyMessageView.setVisibility(View.GONE);
    listAdReq.begin = begin;

    // Only the first page, begin 0, shows the full overlay. A later page such as begin 20 relies
    // on the list's footer view.
    if (listAdReq.begin == 0) {
      adLoader.show();
    }

    listAdRequest.setRequest(listAdReq);
    requestManager.add(listAdRequest);
  }

  /**
   * Holds reloadTask callbacks, which onDestroyView removes.
   */
  Handler handler = new Handler();

  /**
   * Starts true so that the first page can load; initViews and AdListPullUpListener both check it.
   */
  boolean hasMore = true;

  boolean loading = false;

  private AdapterView.OnItemClickListener itemClickListener = new AdItemClickListener(this);

  private AdapterView.OnItemLongClickListener itemLongClickListener =
      new AdItemLongClickListener(this);

  private PullUpLoadListener pullUpListener = new AdListPullUpListener(this);

  void confirmDeleteAd(final AD ad) {
    final InputDialog passDialog = new InputDialog(getActivity());
    passDialog.getInput().setTransformationMethod(PasswordTransformationMethod.getInstance());
    passDialog.getInput().setHint(R.string.user_validation_password_hint);
    // Keeps the dialog open when OK is tapped, so a blank password can be flagged on the input.
    // DeleteAdConfirmListener dismisses the dialog itself once a password is given.
    passDialog.setDismissOnClick(false);
    passDialog.setMessage(R.string.ad_delete_msg);
    passDialog.setLeftButton(getString(R.string.cancel_btn), null);
    passDialog.setRightButton(getString(R.string.ok_btn), new DeleteAdConfirmListener(this, passDialog, ad));
    passDialog.show();
  }

  /**
   * The ad whose deletion request is in flight. DeleteAdConfirmListener sets it, and
   * DeleteAdCallback reads and clears it.
   */
  AD pendingDeleteAd;

  /**
   * Field initializers run when the fragment is constructed, so these callbacks exist before
   * onCreate builds listAdRequest with listAdCallback.
   */
  private ResponseListener<ListUserShopAdResEntity> listAdCallback = new ShopAdResponseListener(this);
  ResponseListener<DeleteAdResEntity> deleteAdCallback = new DeleteAdCallback(this);
  Runnable reloadTask = new ShopAdReloadTask(this);

  private BaseAdapter adapter = new ShopAdAdapter(this);
}
