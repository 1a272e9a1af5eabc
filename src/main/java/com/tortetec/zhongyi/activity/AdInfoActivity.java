/*
 * Shows one ad's detail screen for the AdInfo passed in the launching Intent, with a top-bar
 * button to follow or unfollow its shop. onCreate builds the views, the RequestManager and three
 * request objects, each bound to a listener field, registers for the login, logout and update
 * events, then calls loadAdDetail. showAdDetail takes a GetAdDetailResEntity, puts it in the
 * static AdDetailHolder and builds three tabs on the ViewPager. onDestroy clears that holder,
 * removes any pending delayedTask and destroys the request queue. The follow button's label and
 * visibility are recomputed from the current UserProfile whenever detail arrives or a user event
 * is received.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.AttentionRequest;
import com.tortetec.zhongyi.api.CancelAttentionRequest;
import com.tortetec.zhongyi.api.GetAdDetailRequest;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.AttentionResEntity;
import com.tortetec.zhongyi.entity.CancelAttentionResEntity;
import com.tortetec.zhongyi.entity.GetAdDetailResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.holder.AdDetailHolder;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.model.AdInfo;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.shop.AdQuestionFragment;
import com.tortetec.zhongyi.shop.CommentFragment;
import com.tortetec.zhongyi.shop.ShopIntroductionFragment;
import com.tortetec.zhongyi.shop.TaskDetailFragment;

public class AdInfoActivity extends BaseActivity {

    /** 网络请求队列的TAG */
    private final String requestTag = "ad_detail";

    /** 网络请求队列 */
    RequestManager requestManager;

    /** 取消关注店铺的请求 */
    CancelAttentionRequest cancelAttentionModel;

    /** 取消关注店铺结果 */
    ResponseListener<CancelAttentionResEntity> cancelAttentionListener = new CancelShopAttentionCallback(this);
    /** 关注店铺结果 */
    ResponseListener<AttentionResEntity> attentionListener = new AdInfoAttentionCallback(this);

    /** 获取广告详情的请求 */
    private GetAdDetailRequest adDetailModel;

    /** 获取广告详情的结果 */
    ResponseListener adDetailListener = new AdInfoCallback(this);

    /**
     * Bound to the looper of the thread that creates the activity; onDestroy removes any pending
     * post of delayedTask from it.
     */
    Handler handler = new Handler();
    /** 重新加载AD详细信息 */
    Runnable delayedTask = new AdInfoRefreshTask(this);

    /** 关注店铺的请求 */
    private AttentionRequest attentionModel;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ProgressOverlay progressHelper;
    LineProgressDialog loadingDialog;

    /**
     * AD对象
     */
    AdInfo adInfo;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher must put an AdInfo under this key, as AdQuestionSurveyInfoActivity does;
        // without it adInfo is null and the next line throws when reading shop_info.
        adInfo = (AdInfo) getIntent().getSerializableExtra(
                "serializable_extra_adinfo");
        initLayoutWithTopBar(R.layout.list_user_shop_ad_layout);
        setTitle(adInfo.shop_info.shop_name);
        findClickableView(R.id.iv_topbar_right);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // 菊花组件实例化
        progressHelper = new ProgressOverlay(this);
        loadingDialog = new LineProgressDialog(this);

        // All requests go through this one tagged queue so onDestroy can destroy them together.
        requestManager = new RequestManager(requestTag);
        adDetailModel = new GetAdDetailRequest(adDetailListener);
        attentionModel = new AttentionRequest(attentionListener);
        cancelAttentionModel = new CancelAttentionRequest(
                cancelAttentionListener);

        registerEvent("com.tortetec.zhongyi.event.event_user_login");
        registerEvent("com.tortetec.zhongyi.event.event_user_logout");
        registerEvent("com.tortetec.zhongyi.event.event_user_update");

        // Runs last, after the overlay, pager and adDetailModel it uses have been created.
        loadAdDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback keeps a queued reload from running after the screen is destroyed.
        handler.removeCallbacks(delayedTask);
        requestManager.destroy();

        // Clears the detail that showAdDetail stored in the static holder so it does not outlive
        // this screen.
        AdDetailHolder.clear();

        unregisterEvent("com.tortetec.zhongyi.event.event_user_login");
        unregisterEvent("com.tortetec.zhongyi.event.event_user_logout");
        unregisterEvent("com.tortetec.zhongyi.event.event_user_update");
    }

    @Override
    protected void onTopRightClick() {
        super.onTopRightClick();
        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();

        // Not signed in opens SignActivity instead of sending a request; signed in and already
        // following this shop asks for confirmation first; otherwise the loading dialog is shown
        // and a follow request for the shop id is queued.
        if (profile == null) {
            startActivity(new Intent(this, SignActivity.class));
        } else if (profile != null && profile.isAttentionStore(adInfo.shop_info.shop_id)) {
            showUnfollowConfirm();
        } else {
            loadingDialog.show();
            attentionModel.setAttentionTarget(adInfo.shop_info.shop_id, 0);
            requestManager.add(attentionModel);
        }
    }

    /**
     * Shows the confirm-unfollow dialog. Cancel has no listener, and only
     * the right button sends the unfollow request.
     */
    private void showUnfollowConfirm() {

        BaseDialog dialog = new BaseDialog(this);

        dialog.setMessage(R.string.attention_shop_msg);
        dialog.setLeftButton(getString(R.string.cancel_btn), null);
        dialog.setRightButton(getString(R.string.ok_btn),
                new AdInfoClickListener(this));
        dialog.show();
    }

    /**
     * 获取AD详细信息
     */
    final void loadAdDetail() {
        // Returns without queuing once the activity is finishing, so a late call starts no
        // request.
        if (isFinishing()) {
            return;
        }
        progressHelper.show();
        // The pager stays hidden behind the progress overlay until showAdDetail makes it visible
        // again.
        viewPager.setVisibility(View.GONE);
        adDetailModel.setAdId(adInfo.ad_id);
        requestManager.add(adDetailModel);
    }


    @Override
    protected void onEventReceived(Intent intent) {
        String action = intent.getAction();

        if ("com.tortetec.zhongyi.event.event_user_login".equals(action)
                || "com.tortetec.zhongyi.event.event_user_logout".equals(action)
                || "com.tortetec.zhongyi.event.event_user_update".equals(action)) {
            // Each of the three events only refreshes the button; the ad detail is not reloaded.
            refreshAttentionButton();
        }
    }

    /**
     * 更新关注按钮的状态
     */
    private void refreshAttentionButton() {

        UserProfile profile = ZhongYiApplication.getInstance()
                .getUserProfile();

        // Checks run in order: signed out shows Follow; the shop's own user has the button hidden;
        // a user who already follows the shop sees Unfollow; anyone else sees Follow with the
        // button made visible.
        if (profile == null) {
            topRightButton.setText(R.string.attention);
            topRightButton.setVisibility(View.VISIBLE);
        } else if (profile.user_id.equals(adInfo.shop_info.user_id)) {
            topRightButton.setVisibility(View.GONE);
        } else if (profile != null
                && profile.isAttentionStore(adInfo.shop_info.shop_id)) {
            topRightButton.setText(R.string.cancel_attention);
            topRightButton.setVisibility(View.VISIBLE);
        } else {
            topRightButton.setText(R.string.attention);
            if (!(profile != null && profile.user_id
                    .equals(adInfo.shop_info.user_id))) {
                topRightButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Not called inside this class; it replaces the pager adapter with a fresh one each time, so a
     * second call rebuilds all three tabs.
     */
    void showAdDetail(GetAdDetailResEntity detailEntity) {

        refreshAttentionButton();
        progressHelper.hide();
        viewPager.setVisibility(View.VISIBLE);
        // Stored before the fragments are created, so they are added with the detail already in
        // the static holder.
        AdDetailHolder.detail = detailEntity;
        AdInfoPagerAdapter adapter = new AdInfoPagerAdapter(this, getSupportFragmentManager());

        // ad_type 1 gets AdQuestionFragment as the first tab and every other type gets
        // TaskDetailFragment, both under the same title; tab order is then detail, shop
        // introduction, comments.
        if (adInfo.ad_type == 1) {
            adapter.addFragment(new AdQuestionFragment(), getString(R.string.ad_task_detail));
        } else {
            adapter.addFragment(new TaskDetailFragment(), getString(R.string.ad_task_detail));
        }

        adapter.addFragment(ShopIntroductionFragment.newInstance(adInfo.shop_info), getString(R.string.ad_shop_introduction));
        adapter.addFragment(CommentFragment.newShopCommentInstance(adInfo.ad_id,adInfo.shop_info.shop_name,adInfo.shop_info.shop_id,adInfo.shop_info.user_id), getString(R.string.ad_user_comment));
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the TabLayout takes its tabs and titles from the adapter just
        // set.
        tabLayout.setupWithViewPager(viewPager);
    }
}
