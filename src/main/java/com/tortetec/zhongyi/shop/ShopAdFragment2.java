/*
 * Shows a paged list of ads under a header that holds an auto-switching banner and two filter
 * buttons, shop classification and ad type. onCreate builds the ad and banner requests and seeds
 * the banner list with a default drawable; createContentView and initBanner build the views, and
 * initViews sends the first request with both types at -1. Every load goes through loadAds, which
 * is guarded by the loading flag that AdsListener resets and which also requests banners until
 * BannersListener clears bannersPending. The listener classes in this package share state with
 * this class through package fields such as adRequest, ads, hasMore, loading and banners.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.adapter.AdListAdapter;
import com.tortetec.zhongyi.activity.ProductInfoActivity;
import com.tortetec.zhongyi.api.GetBannersRequest;
import com.tortetec.zhongyi.api.ListAdApi;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.DropDownListener;
import com.tortetec.zhongyi.dialog.DropDownPopup;
import com.tortetec.zhongyi.dialog.ShopTypeDialog;
import com.tortetec.zhongyi.dialog.ShopTypeSelectCallback;
import com.tortetec.zhongyi.entity.AdEntity;
import com.tortetec.zhongyi.entity.GetBannersResEntity;
import com.tortetec.zhongyi.entity.GetProductInfoResEntity;
import com.tortetec.zhongyi.entity.ListAdReqEntity;
import com.tortetec.zhongyi.entity.ListAdResEntity;
import com.tortetec.zhongyi.entity.ProductAndShopEntity;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.model.LocationInfo;
import com.tortetec.zhongyi.model.ProductInfo;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.view.BannerImageView;
import com.tortetec.zhongyi.view.FlowIndicator;
import com.tortetec.zhongyi.view.PullUpLoadListView;
import com.tortetec.zhongyi.view.PullUpLoadListener;

import java.util.ArrayList;
import java.util.List;

public class ShopAdFragment2 extends BaseFragment {
    /**
     * Stores the location and both types as arguments, which loadArguments reads back.
     */
    public static ShopAdFragment2 newInstance(double longitude, double latitude, int shopType, int adType) {
        ShopAdFragment2 fragment = new ShopAdFragment2();

        Bundle args = new Bundle();
        args.putDouble("user_longitude", longitude);
        args.putDouble("user_latitude", latitude);
        args.putInt("shop_type", shopType);
        args.putInt("ad_type", adType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Names the RequestManager and tags both requests.
     */
    protected final String pageName = "shopAd";
    protected LayoutInflater inflater;
    protected RequestManager requestManager;
    // 折扣列表
    protected PullUpLoadListView listView;
    /**
     * A single list instance shared with AdListAdapter; listeners clear it and append to it in
     * place, then call refreshAds.
     */
    protected List<AdEntity> ads;
    protected AdListAdapter adapter;
    protected TextView emptyView;
    protected ProgressOverlay loadingView;
    protected ImageLoader listLoader;
    protected double latitude;
    protected double longitude;
    // 传入参数
    protected int adType;
    protected int shopType;
    /**
     * Updated from each successful response and read by LoadMoreListener2.
     */
    protected boolean hasMore = false;
    /**
     * True from the start of a request in loadAds until AdsListener handles its response or error.
     */
    protected boolean loading = false;
    protected ListAdApi adsRequest;
    /**
     * Reused for every page and filter change; listeners set its fields directly before calling
     * loadAds.
     */
    ListAdReqEntity adRequest;
    // 导航条
    TextView classificationView;
    TextView typeView;
    private LinearLayout filterLayout;
    /**
     * -1 stands for all shop types, as ShopTypeSelectListener2 shows.
     */
    int selectedShopType = -1;
    private ShopTypeDialog classificationDialog;
    private DropDownPopup typeDialog;
    // banner
    private BannerImageView banner;
    FlowIndicator indicator;
    ImageLoader bannerLoader;
    protected GetBannersRequest bannerRequest;
    /**
     * Mixed list: an Integer drawable id for the default banner and BanneryEntity objects added
     * from the server.
     */
    List<Object> banners = new ArrayList<>();
    /**
     * True until a banner response succeeds; while it is true, each loadAds call also requests
     * banners.
     */
    boolean bannersPending = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        requestManager = new RequestManager(pageName);
        adsRequest = new ListAdApi(adsListener);
        bannerRequest = new GetBannersRequest(bannersListener);
        adsRequest.setTag(pageName);
        bannerRequest.setTag(pageName);
        // Created before any view exists, so loadAds and the listeners always find a list.
        ads = new ArrayList<>();
        // 默认显示广告位banner
        banners.add(R.drawable.ads_banner);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestManager.destroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Switches banner pages every 5000 ms while the fragment is started; onStop stops it.
        // banner is set by initBanner.
        banner.startAutoSwitch(5000L);
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoSwitch();
    }

    @Override
    protected void onIntentReceived(Intent intent) {
        String action = intent.getAction();
        if ("com.tortetec.zhongyi.event.event_user_login".equals(action)
                || "com.tortetec.zhongyi.event.event_user_logout".equals(action)
                || "com.tortetec.zhongyi.event.event_user_update".equals(action)) {
            // User changes only redraw the ads already held; no request is sent.
            refreshAds();
        }
    }

    @Override
    protected void loadArguments() {
        latitude = getArguments().getDouble("user_latitude");
        longitude = getArguments().getDouble("user_longitude");
        shopType = getArguments().getInt("shop_type");
        adType = getArguments().getInt("ad_type");
        // listLoader stays null until createContentView has run.
        if (listLoader != null) {
            listLoader.resume();
        }
        subscribe("com.tortetec.zhongyi.event.event_user_login");
        subscribe("com.tortetec.zhongyi.event.event_user_logout");
        subscribe("com.tortetec.zhongyi.event.event_user_update");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listLoader != null) {
            listLoader.pause();
        }
        unsubscribe("com.tortetec.zhongyi.event.event_user_login");
        unsubscribe("com.tortetec.zhongyi.event.event_user_logout");
        unsubscribe("com.tortetec.zhongyi.event.event_user_update");
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.main_home, null);
        listView = (PullUpLoadListView) view.findViewById(R.id.pulv_ads);
        listView.setLoadView(R.layout.listview_foot_loading_layout);
        listView.setPullUpLoadListener(pullUpListener);
        listView.setOnItemClickListener(itemClickListener);
        listLoader = new ImageLoader(getActivity(), listView);

        View header = inflater.inflate(R.layout.main_ad_head_layout, null);
        // The header is added here, before initViews sets the adapter, an order that older Android
        // versions require.
        listView.addHeaderView(header);
        initBanner(header);

        emptyView = (TextView) view.findViewById(R.id.tv_empty_msg);
        emptyView.setText(R.string.search_empty_msg);
        emptyView.setVisibility(View.GONE);
        // Raises the empty text and the loading overlay by a sixth of the screen height, e.g. 320
        // px on a 1920 px screen.
        int margin = getResources().getDisplayMetrics().heightPixels / 6;
        emptyView.setPadding(0, 0, 0, margin);
        loadingView = new ProgressOverlay(view);
        loadingView.getParentView().setPadding(0, 0, 0, margin);
        loadingView.showMessage(R.string.ad_loading);
        return view;
    }

    private void initBanner(View view) {
        banner = (BannerImageView) view.findViewById(R.id.view_pager);
        // 高度 = 宽度 * 比例
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        // Banner height is 40% of the screen width, e.g. 1080 px wide gives 432 px.
        params.height = width * 4 / 10;
        banner.setLayoutParams(params);
        bannerLoader = new ImageLoader(getActivity(), banner);

        indicator = (FlowIndicator) view.findViewById(R.id.headline_circle_indicator);
        // 设置未选中的点的颜色
        indicator.setNormal_color(getResources().getColor(R.color.dot_normal));
        // 设置选中的点的颜色
        indicator.setSeleted_color(getResources().getColor(R.color.dot_sel_banner));
        // 设置点的数量
        indicator.setCount(banners.size(), 0);
        // 按钮
        filterLayout = (LinearLayout) view.findViewById(R.id.ll_select);
        classificationView = (TextView) view.findViewById(R.id.tv_classification);
        classificationView.setText(R.string.add_shop_type_all);
        typeView = (TextView) view.findViewById(R.id.tv_type);
        // The type label starts at the first ad_type entry.
        typeView.setText(getAdTypes()[0]);
        findClickableView(view, R.id.tv_classification);
        findClickableView(view, R.id.tv_type);

        banner.setOnGestureListener(new BannerListener(this));
        // 加图片
        banner.setDatas(banners);
    }

    /**
     * Called by ProductInfoListener: wraps the product in a ProductInfo and opens
     * ProductInfoActivity.
     */
    void openProduct(ProductAndShopEntity product) {
        ProductInfo productInfo = new ProductInfo(product);
        Intent intent = new Intent(getActivity(), ProductInfoActivity.class);
        intent.putExtra("product_info_serializable", productInfo);
        startActivity(intent);
    }

    /**
     * Read from resources on each call; AdTypeSelectListener2 indexes entries 0 to 3, so the array
     * needs at least four entries for those picks.
     */
    final String[] getAdTypes() {
        return getResources().getStringArray(R.array.ad_type);
    }

    @Override
    protected void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.tv_classification:
                // Both pop-ups are created on the first tap, anchored to the filter row, and
                // reused afterwards.
                if (classificationDialog == null) {
                    classificationDialog = new ShopTypeDialog(filterLayout, classificationListener, true);
                }
                classificationDialog.showPopup();
                break;
            case R.id.tv_type:
                if (typeDialog == null) {
                    typeDialog = new DropDownPopup(filterLayout, typeListener);
                    typeDialog.setItems(getAdTypes());
                }
                typeDialog.show();
                break;
        }
    }

    /**
     * 加载广告列表，正在加载或界面已关闭时忽略
     */
    synchronized void loadAds(ListAdReqEntity adRequest) {
        // Also returns once the activity is gone or finishing, so late taps or callbacks send
        // nothing.
        if (loading || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        loading = true;
        if (bannersPending) {
            bannerRequest.setBannerType();
            requestManager.add(bannerRequest);
        }
        // The overlay shows only for an empty list, as on the first load or after a filter change
        // clears it.
        if (ads.isEmpty()) {
            loadingView.show();
        }
        // adRequest here is the parameter; callers in this package pass the adRequest field.
        adsRequest.setRequest(adRequest);
        requestManager.add(adsRequest);

    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Location comes from the application here, replacing the values read from the arguments.
        LocationInfo info = ZhongYiApplication.getInstance().getLocationInfo();
        latitude = info.user_latitude;
        longitude = info.user_longitude;
        adRequest = new ListAdReqEntity();
        // The adapter wraps the ads list itself, so in-place changes show after
        // notifyDataSetChanged.
        adapter = new AdListAdapter(getActivity(), listLoader, ads);
        listView.setAdapter(adapter);
        if (ads.isEmpty()) {
            // Both types start at -1 as the unfiltered request; the filter listeners later set
            // specific codes.
            adRequest.ad_type = -1;
            adRequest.shop_type = -1;
            adRequest.user_latitude = latitude;
            adRequest.user_longitude = longitude;
            adRequest.begin = 0;
            loadAds(adRequest);
        } else {
            // 已有数据，隐藏加载视图
            loadingView.hide();
        }
    }

    ResponseListener<GetProductInfoResEntity> productListener = new ProductInfoListener(this);

    /**
     * 分类选择的回调
     */
    private ShopTypeSelectCallback classificationListener = new ShopTypeSelectListener2(this);

    /**
     * 下拉列表回调
     */
    DropDownListener typeListener = new AdTypeSelectListener2(this);

    /**
     * Redraws the current ads and toggles the empty message; it sends no request.
     */
    protected void refreshAds() {
        adapter.notifyDataSetChanged();
        if (ads.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private PullUpLoadListener pullUpListener = new LoadMoreListener2(this);
    private AdapterView.OnItemClickListener itemClickListener = new AdItemClickListener2(this);

    /**
     * Field initializers run at construction, so these listeners exist before onCreate passes them
     * to the API objects.
     */
    private ResponseListener<GetBannersResEntity> bannersListener = new BannersListener(this);
    private ResponseListener<ListAdResEntity> adsListener = new AdsListener(this);
}
