/*
 * Lists shops whose name matches the "shopName" extra, searched around the location saved in
 * UserPreferences. onCreate sets up the manager, the list, the adapter, the image loader and one
 * SearchShopApi bound to SearchByNameCallback, then calls searchShops. searchShops shows the
 * overlay, sets the search conditions and queues the request. refreshList redraws the adapter and
 * shows the empty message only when shopList is empty, and onDestroy destroys the manager.
 */
package com.tortetec.zhongyi.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.api.SearchShopApi;
import com.tortetec.zhongyi.entity.SearchShopResEntity;
import com.tortetec.zhongyi.entity.ShopInfo;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.model.LocationInfo;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.storage.UserPreferences;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.view.PullUpLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按店铺名字搜索
 */
public class SearchByNameActivity extends BaseActivity {

    private SearchShopApi searchRequest;//搜索数据类
    List<ShopInfo> shopList;//店铺列表
    private String shopName;//店铺名字
    LayoutInflater inflater;//布局处理类
    ImageLoader imageLoader;//加载图片
    ProgressOverlay loadingHelper;//请求网络是的提示
    private TextView emptyMsgView;//没有数据文本

    private RequestManager dataRequest;


    AdapterView.OnItemClickListener itemClickListener = new SearchByNameItemClickListener(this);


    ResponseListener<SearchShopResEntity> resultCallback = new SearchByNameCallback(this);

    private BaseAdapter adapter = new SearchByNameAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutWithTopBar(R.layout.search_shop_name_layout);
        setTitle(R.string.search_shop_info);
        // This is null when the activity starts without the extra, and it is passed to the request
        // as it is.
        shopName = getIntent().getStringExtra("shopName");

        dataRequest = new RequestManager("search_shop");
        // shopList starts empty, and the adapter declared above reads from it.
        shopList = new ArrayList<ShopInfo>();
        inflater = LayoutInflater.from(this);
        View all = new View(getApplicationContext());
        imageLoader = new ImageLoader(this, all);
        //搜索数据的类
        searchRequest = new SearchShopApi(resultCallback);//请求数据

        emptyMsgView = (TextView) findViewById(R.id.tv_empty_msg);//数据为空的时候的显示
        emptyMsgView.setText(R.string.search_empty_msg);
        emptyMsgView.setVisibility(View.GONE);

        PullUpLoadListView view = (PullUpLoadListView) findViewById(R.id.lv_shop_list);//列表
        view.setAdapter(adapter);//显示列表适配器
        view.setOnItemClickListener(itemClickListener);//item点击

        // The overlay is created after the list is wired but before searchShops, which shows it.
        loadingHelper = new ProgressOverlay(this);
        searchShops();
    }

    //请求网络提交数据
    private void searchShops() {
        LocationInfo info = new UserPreferences(ZhongYiApplication.getInstance()).getLocationInfo();//获取经纬度
        loadingHelper.show();
        // Longitude is passed before latitude here, and the last argument is fixed at 0.
        searchRequest.setSearchConditions(info.user_longitude, info.user_latitude, shopName, 0);
        // The same request object is reused, so its conditions are set before each add.
        dataRequest.add(searchRequest);//提交网络
    }
    //刷新列表
    final void refreshList() {
        // The adapter is told to redraw before the empty message is toggled.
        adapter.notifyDataSetChanged();
        // An empty list shows the search_empty_msg text set in onCreate; any result hides it.
        if (shopList.isEmpty()) {
            emptyMsgView.setVisibility(View.VISIBLE);
        } else {
            emptyMsgView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataRequest.destroy();
    }
}
