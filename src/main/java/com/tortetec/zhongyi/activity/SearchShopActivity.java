/*
 * Shows shops of one category near the user. onCreate reads the category code from the intent,
 * builds the views and an embedded map, then initData queues one search request using the location
 * held by the application object. The response arrives through searchCallback. showSearchResult
 * then either reveals the empty message or drops one numbered marker per shop, each carrying its
 * ShopInfo in a Bundle for the marker click listener. The list, drag-arrow and marker listeners
 * are built with a reference to this activity as field initializers, so they exist before onCreate
 * runs. The map view's lifecycle is forwarded from onResume, onPause and onDestroy.
 */
package com.tortetec.zhongyi.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatus.Builder;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.api.SearchShopApi;
import com.tortetec.zhongyi.entity.SearchShopResEntity;
import com.tortetec.zhongyi.entity.ShopInfo;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.model.LocationInfo;
import com.tortetec.zhongyi.network.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索门店界面
 */
public class SearchShopActivity extends BaseActivity {

    RelativeLayout slidingLayout;
    ListView shopListView;
    ImageView slideArrow;
    private ViewGroup mapContainer;
    TextView emptyMsgView;

    /**
     * Category code from the intent extra "type"; it drives both the title and the search
     * condition.
     */
    private int type;
    /** 商家数据集 */
    private List<ShopInfo> shops;
    /** 查询商家请求对象 */
    private SearchShopApi shopRequest;
    /**
     * Created with the same tag that initData later sets on the search request.
     */
    private RequestManager requestQueue;
    /** 管理地图的对象 */
    private BaiduMap baiduMap;

    /**
     * Holds the last icon built in showSearchResult; it stays null until at least one shop is
     * shown, which is why onDestroy checks it.
     */
    private BitmapDescriptor markerIcon;
    /** 覆盖物 */
    private Marker marker;

    /**
     * The list handed to the adapter; showSearchResult assigns results to shops, not to this list.
     */
    ArrayList<ShopInfo> shopList = new ArrayList<>();
    ProgressOverlay loadingHelper;

    /** 百度地图view */
    MapView mapView;
    /** 商家列表 */
    SearchShopAdapter shopAdapter;
    /** 是否可以滑动 */
    boolean slidingEnabled;
    /** 商家列表边距 */
    int slidingOffset;
    /**
     * The same LayoutParams object slidingLayout uses, captured once in initViews.
     */
    RelativeLayout.LayoutParams slidingParams;
    float slideStartY;

    /**
     * Instance initializers run before onCreate, so this callback already exists when onCreate
     * passes it to SearchShopApi.
     */
    ResponseListener<SearchShopResEntity> searchCallback = new SearchShopCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutWithTopBar(R.layout.search_shop_layout);
        
        // The intent must carry extras; a missing "type" key yields 0, which setTitle maps to the
        // generic title.
        type = getIntent().getExtras().getInt("type");
        setTitle(type);
        // Order matters: initViews creates mapView, and initData needs both it and shopRequest, so
        // the request objects are built before initData runs.
        initViews();
        requestQueue = new RequestManager("tag_searchshop");
        shopRequest = new SearchShopApi(searchCallback);
        shops = new ArrayList<ShopInfo>();
        initData();
    }

    private void initViews() {
        
        slidingLayout = (RelativeLayout) findViewById(R.id.rl_sliding);
        shopListView = (ListView) findViewById(R.id.lv_shoplist);
        slideArrow = (ImageView) findViewById(R.id.iv_sliding_updown);
        mapContainer = (ViewGroup) findViewById(R.id.ll_search_map);
        emptyMsgView = (TextView) findViewById(R.id.tv_empty_msg);
        loadingHelper = new ProgressOverlay(SearchShopActivity.this);
        // Zoom, scale and rotation controls are off; panning stays enabled.
        BaiduMapOptions mapOptions = new BaiduMapOptions();
        mapOptions.zoomControlsEnabled(false);
        mapOptions.scaleControlEnabled(false);
        mapOptions.rotateGesturesEnabled(false);
        mapOptions.scrollGesturesEnabled(true);
        mapView = new MapView(this, mapOptions);
        // The container is cleared so the MapView built here is its only child.
        mapContainer.removeAllViews();
        mapContainer.addView(mapView);
        slidingParams = (RelativeLayout.LayoutParams) slidingLayout.getLayoutParams();
    }

    /**
     * Because this overrides setTitle(int), every int passed to setTitle on this activity is read
     * as a category code, and the real string resource goes to the parent through super. For
     * example, type 3 has no case and falls to search_other.
     */
    @Override
    public void setTitle(int type) {

        switch (type) {
            case 1:
                super.setTitle(R.string.search_restaurant);
                break;
            case 2:
                super.setTitle(R.string.search_hotel);
                break;
            case 4:
                super.setTitle(R.string.search_entertainment);
                break;
            case 5:
                super.setTitle(R.string.search_supermarket);
                break;
            case 6:
                super.setTitle(R.string.search_bodybuilding);
                break;
            default:
                super.setTitle(R.string.search_other);
                break;
        }
    }

    private void initData() {

        // The map and the empty message both start hidden while the search runs.
        baiduMap = mapView.getMap();
        mapView.setVisibility(View.GONE);
        // markerClickListener is declared further down, but as a field initializer it is already
        // set here; the same holds for arrowTouchListener below.
        baiduMap.setOnMarkerClickListener(markerClickListener);
        emptyMsgView.setText(R.string.search_empty_msg);
        emptyMsgView.setVisibility(View.GONE);
        shopAdapter = new SearchShopAdapter(this, shopList, this);
        shopListView.setAdapter(shopAdapter);
        shopListView.setOnItemClickListener(new SearchShopItemClickListener(this));
        shopListView.setOnScrollListener(new ShopListScrollListener(this));
        // The search is centered on the location stored by the application object, with an empty
        // keyword string and the category code.
        LocationInfo locationInfo = ZhongYiApplication.getInstance().getLocationInfo();
        loadingHelper.show();
        shopRequest.setSearchConditions(locationInfo.user_longitude, locationInfo.user_latitude, "", type);
        requestQueue.add(shopRequest);
        shopRequest.setTag("tag_searchshop");
        slideArrow.setOnTouchListener(arrowTouchListener);
    }

    /** 门店列表页向上向下滑动 */
    View.OnTouchListener arrowTouchListener = new SearchShopDragTouchListener(this);

    /** 移动商家view */
    public void moveSlidingView(View v, int offsetNormal, int offsetMin, int offsetMove) {

        // Moves v by offsetMove pixels of bottom margin only if the result stays strictly between
        // -offsetMin and offsetNormal; otherwise the move is dropped, not clamped. Example: margin
        // 80 plus move 30 with offsetNormal 100 gives 110, so nothing changes; margin 0 plus move
        // 30 gives 30, which is applied.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        float f = params.bottomMargin + offsetMove;
        if (f < offsetNormal && f > -offsetMin) {
            params.bottomMargin += offsetMove;
            v.setLayoutParams(params);
        }
    }

    /**
     * Called with the search response; result.shops must be non-null.
     */
    void showSearchResult(SearchShopResEntity result) {

        shops = result.shops;
        if (shops.isEmpty()) {
            // 数据为空时的显示
            emptyMsgView.setVisibility(View.VISIBLE);
        } else {
            // One overlay view is inflated and reused. Each pass sets its number text, then
            // fromView captures it into a new bitmap, so marker i shows i + 1.
            View overlayView = android.view.View.inflate(this, R.layout.overlay_layout, null);
            TextView tv = (TextView) overlayView.findViewById(R.id.tv_num);
            for (int i = 0; i < shops.size(); i++) {
                LatLng shopLocation = new LatLng(shops.get(i).shop_latitude, shops.get(i).shop_longitude);
                // The camera moves to every shop in turn at zoom 18, so it ends on the last shop
                // in the list.
                MapStatus mapStatus = new Builder().target(shopLocation).zoom(18f).build();
                mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
                tv.setText(Integer.toString(i + 1));
                markerIcon = BitmapDescriptorFactory.fromView(overlayView);
                MarkerOptions options = new MarkerOptions().position(shopLocation).icon(markerIcon).draggable(false);
                marker = (Marker) (mapView.getMap().addOverlay(options));
                // The ShopInfo rides on the marker in a Bundle under "shopinfo", so a marker tap
                // can recover which shop it was.
                Bundle bundle = new Bundle();
                bundle.putSerializable("shopinfo", shops.get(i));
                marker.setExtraInfo(bundle);
                markerIcon.recycle();
            }
        }
    }

    /** marker点击事件监听 */
    OnMarkerClickListener markerClickListener = new SearchShopMarkerClickListener(this);

    /**
     * 点击事件监听
     */
    View.OnClickListener arrowClickListener = new SearchShopEmptyClickListener(this);

    @Override
    protected void onResume() {

        super.onResume();
        // The map view is given the activity's lifecycle calls so it pauses and resumes with the
        // screen.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {

        // The icon, request queue and map are released after the parent's teardown, each behind a
        // null check.
        super.onDestroy();
        if (markerIcon != null) {
            markerIcon.recycle();
        }
        if (requestQueue != null) {
            requestQueue.destroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
