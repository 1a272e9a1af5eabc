/*
 * Shows the shop home screen: a header with a rotating banner and two shortcut entries, above a
 * list of products requested for the user's coordinates. Data lists and the request are built in
 * onCreate and views in createContentView. initViews then attaches the adapter and sends the
 * request only when no products are held yet. The response and click handlers live in separate
 * classes that read and write this fragment's package-private fields, so products, bannerItems,
 * bannerIndicator, loadingView and the loaders must exist before a response or tap arrives.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.activity.ListDiscountProductActivity;
import com.tortetec.zhongyi.activity.ProductInfoActivity;
import com.tortetec.zhongyi.api.ListMainProductApi;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.BanneryEntity;
import com.tortetec.zhongyi.entity.GetProductInfoResEntity;
import com.tortetec.zhongyi.entity.ListMainProductResEntity;
import com.tortetec.zhongyi.entity.ProductAndShopEntity;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.model.ProductInfo;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.view.BannerImageView;
import com.tortetec.zhongyi.view.FlowIndicator;
import com.tortetec.zhongyi.view.PullUpLoadListView;
import com.tortetec.zhongyi.adapter.ProductListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends BaseFragment {
    /**
     * The same tag is given to the request manager and to the product-list request.
     */
    private final String tag = "list_product";
    private PullUpLoadListView listView;
    private ProductListAdapter productAdapter;
    private ImageLoader listLoader;

    private double userLongitude;
    private double userLatitude;

    private View headerView;
    private List<BanneryEntity> banners;
    /**
     * 首页轮播
     */
    private BannerImageView bannerView;

    private ListMainProductApi nearbyRequest;
    RequestManager requestManager;

    ProgressOverlay loadingView;
    /**
     * Created once in onCreate and shared with the adapter, so rows survive view recreation and
     * initViews can skip reloading.
     */
    List<ProductAndShopEntity> products;
    FlowIndicator bannerIndicator;

    private TextView emptyView;
    /**
     * Shared with the banner view through setDatas; it starts with the local drawable id and later
     * gains BanneryEntity items.
     */
    List<Object> bannerItems = new ArrayList<Object>();
    ImageLoader bannerLoader;

    ResponseListener<GetProductInfoResEntity> productInfoCallback = new ProductInfoCallback(this);

    AdapterView.OnItemClickListener itemClickListener = new ProductItemClickListener(this);
    ResponseListener<ListMainProductResEntity> productListCallback = new ProductListCallback(this);

    public ProductListFragment() {
    }

    /**
     * The coordinates travel in the arguments bundle, so they are available again when the system
     * recreates the fragment.
     */
    public static ProductListFragment newInstance(double userLongitude, double userLatitude) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putDouble("user_longitude", userLongitude);
        args.putDouble("user_latitude", userLatitude);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestManager = new RequestManager(tag);
        nearbyRequest = new ListMainProductApi(productListCallback);
        nearbyRequest.setTag(tag);
        products = new ArrayList<ProductAndShopEntity>();
        banners = new ArrayList<BanneryEntity>();
        // local banner shown before any banners are loaded
        bannerItems.add(R.drawable.product_banner);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto switching runs only between onStart and onStop.
        bannerView.startAutoSwitch(5000L);
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerView.stopAutoSwitch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestManager.destroy();
    }

    @Override
    protected void loadArguments() {
        // loadProducts sends whatever coordinates are stored here, so these must be read before
        // the request goes out.
        userLongitude = getArguments().getDouble("user_longitude");
        userLatitude = getArguments().getDouble("user_latitude");
        // listLoader is null until createContentView runs, so it is resumed only when a view
        // already exists.
        if (listLoader != null) {
            listLoader.resume();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.main_mall_layout, null);

        // 1.init the listView
        listView = (PullUpLoadListView) view.findViewById(R.id.pulv_products);
        headerView = View.inflate(getActivity(), R.layout.main_mall_head_layout, null);
        // Passing false makes the header unselectable, so taps on it never reach
        // itemClickListener.
        listView.addHeaderView(headerView, null, false);
        listView.setOnItemClickListener(itemClickListener);

        // 2.init the banner view
        bannerView = (BannerImageView) view.findViewById(R.id.view_pager);
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        // Banner height is 40% of screen width: a 1080-pixel-wide screen gives 1080 * 4 / 10 = 432
        // pixels.
        layoutParams.height = getResources().getDisplayMetrics().widthPixels * 4 / 10;
        bannerView.setLayoutParams(layoutParams);
        bannerLoader = new ImageLoader(getActivity(), bannerView);
        bannerIndicator = (FlowIndicator) view.findViewById(R.id.headline_circle_indicator);
        bannerIndicator.setNormal_color(getResources().getColor(R.color.dot_normal));
        bannerIndicator.setSeleted_color(getResources().getColor(R.color.dot_sel_banner));
        // On the first view creation this counts only the local placeholder, giving one dot.
        bannerIndicator.setCount(bannerItems.size(), 0);
        bannerView.setOnGestureListener(new BannerEventHandler(this));
        bannerView.setDatas(bannerItems);

        // 3. init the list image loader
        listLoader = new ImageLoader(getActivity(), view);

        // 4.bound on click listener
        findClickableView(view, R.id.fl_discount);
        findClickableView(view, R.id.fl_promotion);

        // 5. has no products
        emptyView = (TextView) view.findViewById(R.id.tv_empty_msg);
        emptyView.setText(R.string.product_empty_msg);
        emptyView.setVisibility(View.GONE);
        // A sixth of the screen height, e.g. 1920 / 6 = 320 pixels, becomes the bottom padding of
        // both the empty message and the loading overlay, so they sit at the same height.
        int height = getResources().getDisplayMetrics().heightPixels / 6;
        emptyView.setPadding(0, 0, 0, height);

        // 6. init the loading view
        loadingView = new ProgressOverlay(view);
        loadingView.getParentView().setPadding(0, 0, 0, height);
        loadingView.showMessage(R.string.ad_loading);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listLoader != null) {
            // The list loader belongs to the view and is built anew in the next createContentView.
            listLoader.release();
        }
    }

    /**
     * Called by ProductInfoCallback. It uses the same extra key as ProductItemClickListener, so
     * ProductInfoActivity receives the product the same way from both paths.
     */
    void openProductInfo(ProductAndShopEntity entity) {
        ProductInfo productInfo = new ProductInfo(entity);
        Intent intent = new Intent(getActivity(), ProductInfoActivity.class);
        intent.putExtra("product_info_serializable", productInfo);
        startActivity(intent);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Needs listView and listLoader from createContentView, so it must run after it.
        productAdapter = new ProductListAdapter(getActivity(), listLoader, products);
        listView.setAdapter(productAdapter);
        if (products.isEmpty()) {
            loadProducts();
        } else {
            // Products kept from an earlier view are shown at once, without a new request.
            loadingView.hide();
        }
    }

    private void loadProducts() {
        if (products.isEmpty()) {
            loadingView.show();
        }
        // The same request object is reused for every load, with the location set before it is
        // queued.
        nearbyRequest.setUserLocation(userLongitude, userLatitude);
        requestManager.add(nearbyRequest);
    }

    /**
     * Called after each successful response; the empty message shows only while products is empty.
     */
    final void refreshList() {
        productAdapter.notifyDataSetChanged();
        if (products.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.fl_discount:
                intent = new Intent(getActivity(), ListDiscountProductActivity.class);
                bundle = new Bundle();
                // The discount entry passes type 1 and the promotion entry passes type 0 to the
                // same activity.
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.fl_promotion:
                intent = new Intent(getActivity(), ListDiscountProductActivity.class);
                bundle = new Bundle();
                bundle.putInt("type", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
        }
    }

}
