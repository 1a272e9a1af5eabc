/*
 * Builds the home screen: a top bar with search and menu icons, a side drawer holding a
 * user-center fragment, an auto-switching banner with a dot indicator, and two stacked lists of ad
 * rows and discount products. onCreate sets up a tagged RequestManager and the main-data request,
 * fills the views, sends the location-based request and starts a version check. Results go to
 * mainDataCallback, and showAds and showProducts append rows to the two containers. Login, logout
 * and profile-update events rebind the existing ad rows in place. Tiles open feature screens, some
 * only after sign-in and a bound phone number, and onDestroy tears down requests, image loaders,
 * the pending retry and the event registrations.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.adapter.AdListAdapter;
import com.tortetec.zhongyi.adapter.ProductListAdapter;
import com.tortetec.zhongyi.api.GetMainDataRequest;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.AdEntity;
import com.tortetec.zhongyi.entity.GetMainDatResEntity;
import com.tortetec.zhongyi.entity.GetProductInfoResEntity;
import com.tortetec.zhongyi.entity.ProductAndShopEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.holder.ReportSender;
import com.tortetec.zhongyi.model.LocationInfo;
import com.tortetec.zhongyi.model.ProductInfo;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.shop.UserCenterFragment;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.utils.StringUtils;
import com.tortetec.zhongyi.view.BannerImageView;
import com.tortetec.zhongyi.view.FlowIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页页面
 */
public class MainActivity extends BaseActivity {

    private DrawerLayout drawerLayout;

    private NavigationView navigationView;

    /**
     * Created in onCreate with the same tag that is set on mainDataRequest, and destroyed in
     * onDestroy.
     */
    RequestManager requester;

    /**
     * 获取主页数据请求
     */
    private GetMainDataRequest mainDataRequest;

    /**
     * 邮宝容器
     */
    private LinearLayout adsContainer;

    /**
     * 邮宝适配器
     */
    private AdListAdapter adsAdapter;

    /**
     * 折扣商品容器
     */
    private LinearLayout discountContainer;

    /**
     * 折扣商品适配器
     */
    private ProductListAdapter productAdapter;

    /**
     * 页面指示器
     */
    FlowIndicator indicator;

    /**
     * 轮播图
     */
    private BannerImageView banner;

    private ImageLoader adsImageLoader;

    private ImageLoader discountImageLoader;
    ImageLoader bannerImageLoader;


    /**
     * Used both as the RequestManager's tag and as the main-data request's tag.
     */
    private final String mainDataTag = "get_main_data";

    /**
     * 轮播图数据
     */
    List<Object> banners = new ArrayList<>();

    /**
     * onDestroy removes any pending retryRunnable post from this handler, so a queued retry cannot
     * run once the screen is gone.
     */
    Handler handler = new Handler();

    /**
     * 商品详情回调
     */
    ResponseListener<GetProductInfoResEntity> productInfoCallback = new MainProductInfoCallback(this);

    /**
     * 首页数据回调
     */
    ResponseListener<GetMainDatResEntity> mainDataCallback = new MainDataCallback(this);

    Runnable retryRunnable = new MainRetryRunnable(this);

    @Override
    protected void onStart() {
        super.onStart();
        // The banner switches pages every 5000 ms only while the screen is visible, and onStop
        // halts it; banner is assigned in initViews during onCreate, which runs before onStart.
        banner.startAutoSwitch(5 * 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoSwitch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutWithTopBar(R.layout.activity_main);
        setTitle(R.string.app_name);

        //请求初始化
        requester = new RequestManager(mainDataTag);
        // The request must exist before requestMainData runs below, since that method only sets
        // the location on it and queues it.
        mainDataRequest = new GetMainDataRequest(mainDataCallback);
        mainDataRequest.setTag(mainDataTag);

        // The banner starts with one local drawable, so the indicator count and banner data set in
        // initViews start at size 1 rather than empty.
        banners.add(R.drawable.main_banner);
        //初始化控件
        initViews();
        //请求首页数据
        requestMainData();
        checkVersionUpdate();
        //监听登录、登出和用户信息更新
        registerEvent("com.tortetec.zhongyi.event.event_user_login");
        registerEvent("com.tortetec.zhongyi.event.event_user_logout");
        registerEvent("com.tortetec.zhongyi.event.event_user_update");

        // Called after setup, so the home page is already built when the lock screen is started
        // over it.
        openLockIfPasswordSet();
    }

    /**
     * 设置了应用密码时打开锁屏页面
     */
    private void openLockIfPasswordSet(){
        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
        // Locks only when a profile exists and its appPassword is non-empty; with no profile the
        // lock screen is never opened.
        if(profile != null && !StringUtils.isEmpty(profile.appPassword)){
            Intent lockIntent = new Intent(MainActivity.this, LockActivity.class);
            lockIntent.putExtra("lock_int_extra_name", 1);
            startActivity(lockIntent);
            // The same no-move animation is used for enter and exit, so the lock screen appears
            // without a slide.
            overridePendingTransition(R.anim.no_move_animation, R.anim.no_move_animation);
        }
    }

    /**
     * 请求首页数据
     */
    final void requestMainData(){
        // Skips the request once the activity is finishing, so a late call does not queue work for
        // a closing screen.
        if(isFinishing())return;
        LocationInfo location = ZhongYiApplication.getInstance().getLocationInfo();
        // Coordinates are read from the application's location info on every call, so each request
        // sends the latest stored position.
        mainDataRequest.setLocation(location.user_longitude, location.user_latitude);
        requester.add(mainDataRequest);
    }

    private void initViews() {
        rightIcon.setImageResource(R.drawable.search_icon);
        rightIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(R.drawable.menu_icon_nor);
        leftIcon.setVisibility(View.VISIBLE);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // The drawer's content is the user-center fragment, placed into the NavigationView
        // container.
        fragmentNavigator.replaceFragment(R.id.navigation_view, new UserCenterFragment());

        // These ids are the ones handled by the switch in onViewClicked.
        findClickableView(R.id.tv_rank);
        findClickableView(R.id.tv_task);
        findClickableView(R.id.tv_invitation);
        findClickableView(R.id.tv_notice);
        findClickableView(R.id.tv_shop);
        findClickableView(R.id.tv_money);
        findClickableView(R.id.tv_discount);
        findClickableView(R.id.tv_user_info);
        findClickableView(R.id.rl_money_more);
        findClickableView(R.id.rl_discount_more);

        banner = (BannerImageView) findViewById(R.id.view_pager);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // The height is 40% of the screen width, multiplied before dividing to keep integer
        // precision: a 1080 px wide screen gives 1080*4/10 = 432 px.
        params.height = getResources().getDisplayMetrics().widthPixels * 4 / 10;
        banner.setLayoutParams(params);

        bannerImageLoader = new ImageLoader(this, banner);
        indicator = (FlowIndicator) findViewById(R.id.headline_circle_indicator);
        indicator.setNormal_color(getResources().getColor(R.color.dot_normal));
        indicator.setSeleted_color(getResources().getColor(R.color.dot_sel_banner));
        // The dot count matches the banner list, which is one item at this point, with the first
        // dot selected.
        indicator.setCount(banners.size(), 0);

        adsContainer = (LinearLayout) findViewById(R.id.ll_main_ads);
        // Each container gets its own ImageLoader, and all three are released in onDestroy.
        adsImageLoader = new ImageLoader(this, adsContainer);

        discountContainer = (LinearLayout) findViewById(R.id.ll_main_discount);
        discountImageLoader = new ImageLoader(this, discountContainer);

        banner.setOnGestureListener(new MainBannerListener(this));
        banner.setDatas(banners);
    }

    /**
     * 跳转到商品详情页面
     */
    void openProductInfo(ProductAndShopEntity shopEntity){
        ProductInfo info = new ProductInfo(shopEntity);
        Intent intent = new Intent(this, ProductInfoActivity.class);
        intent.putExtra("product_info_serializable", info);
        startActivity(intent);
    }

    /**
     * 刷新邮宝显示的视图
     */
    private synchronized void refreshAdsView(){
        // Rebinds existing ad rows in place instead of rebuilding them: it walks the container's
        // children and passes each tagged child to the adapter as the reused view for the next
        // position. Dividers created in showAds get no tag, so for row, divider, row the positions
        // run 0, 1 without gaps. It does nothing before showAds has created the adapter.
        int childCount, position = 0;
        if(adsAdapter != null) {
            childCount = adsContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = adsContainer.getChildAt(i);
                if(view.getTag() != null) {
                    adsAdapter.getView(position, view, adsContainer);
                    position++;
                }
            }
        }
    }

    /**
     * 显示邮宝数据
     */
    synchronized void showAds(List<AdEntity> ads){
        // Each call replaces the adapter but appends to the container without removing earlier
        // children.
        adsAdapter = new AdListAdapter(this, adsImageLoader, ads);
        int count = adsAdapter.getCount();
        for(int i = 0; i < count; i++){
            // A 1 px divider in line_color goes before every row except the first; three ads give
            // five children: row, divider, row, divider, row.
            if(i > 0){
                View split = new View(this);
                split.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                split.setBackgroundColor(getResources().getColor(R.color.line_color));
                adsContainer.addView(split);
            }
            View view = adsAdapter.getView(i, null, adsContainer);
            AdEntity entity = (AdEntity) adsAdapter.getItem(i);
            adsContainer.addView(view);
            // Each row's listener holds the entity at its own position.
            view.setOnClickListener(new MainAdClickListener(this, entity));
        }
    }

    @Override
    protected void onEventReceived(Intent intent){
        super.onEventReceived(intent);
        String action = intent.getAction();
        // All three user events lead to the same in-place rebind of the ad rows.
        if(action.equals("com.tortetec.zhongyi.event.event_user_login")
                || action.equals("com.tortetec.zhongyi.event.event_user_update")
                || action.equals("com.tortetec.zhongyi.event.event_user_logout")){
            refreshAdsView();
        }
    }

    /**
     * 显示折扣商品数据
     */
    void showProducts(List<ProductAndShopEntity> products){
        // Uses the ads image loader; discountImageLoader is not passed to this adapter.
        productAdapter = new ProductListAdapter(this, adsImageLoader, products);
        int count = productAdapter.getCount();
        for(int i = 0; i < count; i++){
            // Same divider layout as showAds, here in the discount container.
            if(i > 0){
                View split = new View(this);
                split.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                split.setBackgroundColor(getResources().getColor(R.color.line_color));
                discountContainer.addView(split);
            }
            View view = productAdapter.getView(i, null, discountContainer);
            ProductAndShopEntity entity = (ProductAndShopEntity) productAdapter.getItem(i);
            discountContainer.addView(view);
            // Each product row's listener holds the entity at its own position.
            view.setOnClickListener(new MainProductClickListener(this, entity));
        }
    }

    /**
     * 判断是否登录
     * @param intent
     * @param needPerfect 是否需要绑定手机号
     */
    private void startIfLoggedIn(Intent intent, boolean needPerfect){
        // No profile leads to sign-in; a profile with a blank phone number, when needPerfect is
        // set, leads to PerfectRegisterActivity; otherwise the given intent starts. In the first
        // two cases the given intent is dropped, and every caller here passes true.
        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
        if(profile == null){
            Intent loginIntent = new Intent(MainActivity.this, SignActivity.class);
            startActivity(loginIntent);
        }else if(needPerfect && StringUtils.isBlank(profile.phone_number)){
            Intent registerIntent = new Intent(MainActivity.this, PerfectRegisterActivity.class);
            startActivity(registerIntent);
        }else{
            startActivity(intent);
        }
    }

    @Override
    protected void onViewClicked(View view) {
        // Read once per click; only the tv_task branch uses it.
        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
        Intent intent;
        switch (view.getId()){
            case R.id.tv_rank:
                Intent rankIntent = new Intent(MainActivity.this, RankActivity.class);
                startActivity(rankIntent);
                // Each tile sends its label through ReportSender after navigating; the two "more"
                // rows navigate without sending one.
                ReportSender.send("收益排行");
                break;
            case R.id.tv_shop:
                //去商家入驻页面
                startIfLoggedIn(new Intent(this, ShopActivity.class), true);
                ReportSender.send("商家入驻");
                break;
            case R.id.tv_invitation:
                startIfLoggedIn(new Intent(this, PreferentialActivity.class), true);
                ReportSender.send("邀请好友");
                break;
            case R.id.tv_notice:
                //跳转到系统公告页面
                startActivity(new Intent(MainActivity.this, BulletinActivity.class));
                ReportSender.send("系统公告");
                break;
            case R.id.tv_task:
                //跳转到赚看币页面
                if(profile == null || profile.token == null){
                    Intent signIntent = new Intent(this, SignActivity.class);
                    signIntent.putExtra("sign_int_extra_name", 2);
                    startActivity(signIntent);
                }else{
                    intent = new Intent(MainActivity.this, DailyTaskActivity.class);
                    intent.putExtra("token", profile.token);
                    startActivity(intent);
                }
                ReportSender.send("赚看币");
                break;
            case R.id.tv_money:
                //跳转到收益领奖页面
                startActivity(new Intent(MainActivity.this, MainAdsActivity.class));
                ReportSender.send("领奖励");
                break;
            case R.id.tv_discount:
                //跳转到享折扣页面
                startActivity(new Intent(MainActivity.this, MainProductActivity.class));
                ReportSender.send("享折扣");
                break;
            case R.id.tv_user_info:
                //跳转到用户信息
                startIfLoggedIn(new Intent(MainActivity.this, UserInfoActivity.class), true);
                ReportSender.send("个人中心");
                break;
            case R.id.rl_money_more:
                //领奖励的更多
                startActivity(new Intent(MainActivity.this, MainAdsActivity.class));
                break;
            case R.id.rl_discount_more:
                //享折扣的更多
                startActivity(new Intent(MainActivity.this, MainProductActivity.class));
                break;
        }
    }

    private void checkVersionUpdate(){
        VersionCheckTask task = new VersionCheckTask(this);
        // Started with two null Void arguments.
        task.execute(new Void[]{null, null});
    }

    @Override
    protected boolean shouldAnimateFinish() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and only leaves the screen when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(navigationView);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int[] getStatusBarAvoidIds() {
        return new int[]{R.id.ll_content, R.id.navigation_view};
    }

    @Override
    protected void onTopRightIconClick() {
        startActivity(new Intent(this, SearchActivity.class));
        ReportSender.send("搜索");
    }

    @Override
    protected void goBack() {
        // On the home screen the back action opens the drawer instead of leaving.
        drawerLayout.openDrawer(navigationView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The image loaders are null-checked before release.
        requester.destroy();
        if(adsImageLoader != null)
            adsImageLoader.release();
        if(discountImageLoader != null)
            discountImageLoader.release();
        if(bannerImageLoader != null)
            bannerImageLoader.release();

        handler.removeCallbacks(retryRunnable);
        // Unregisters the same three actions that onCreate registered.
        unregisterEvent("com.tortetec.zhongyi.event.event_user_login");
        unregisterEvent("com.tortetec.zhongyi.event.event_user_logout");
        unregisterEvent("com.tortetec.zhongyi.event.event_user_update");
    }


}
