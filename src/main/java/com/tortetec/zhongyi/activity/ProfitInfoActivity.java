/*
 * Shows a paged list of gold-change records for the signed-in user. onCreate closes the screen at
 * once when no user profile is held. Otherwise it builds one reusable ChangeGoldInfoRequest bound
 * to the result callback, wires the pull-up list to its adapter and load-more listener, and asks
 * for the first page. loadData sends every page: it checks the loading flag, sets the request's
 * start position and queues the request on a RequestManager that onDestroy tears down.
 */
package com.tortetec.zhongyi.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ChangeGoldInfoRequest;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.ChangeGoldInfoResEntity;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.view.PullUpLoadListView;
import com.tortetec.zhongyi.view.PullUpLoadListener;

import java.util.ArrayList;
import java.util.List;

public class ProfitInfoActivity extends BaseActivity {

    private RequestManager dataRequest;
    /**
     * The same tag is set on both the manager and the request.
     */
    private final String requestTag = "profit_info";//请求的类别
    private ChangeGoldInfoRequest changeGoldRequest;//请求

    PullUpLoadListView profitListView;//列表
    TextView emptyMsgView;//没有数据显示的文本
    List<ChangeGoldInfoResEntity.Data> profitList;//零钱列表

    LayoutInflater inflater;//布局处理类

    ProgressOverlay loadingHelper;//请求数据是的提示
    boolean hasMoreData = true;

    /**
     * While this is true loadData returns at once, so a pull-up during a fetch queues nothing
     * more.
     */
    boolean loading = false;//正在加载

    private PullUpLoadListener pullUpListener = new ProfitInfoLoadMoreListener(this);//上拉加载类

    BaseAdapter adapter = new ProfitInfoAdapter(this);

    private ResponseListener<ChangeGoldInfoResEntity> resultCallback = new ChangeGoldInfoCallback(this);//请求回来的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no profile the activity finishes before any view or request exists, and the rest of
        // onCreate is skipped.
        if(ZhongYiApplication.getInstance().getUserProfile() == null) {
            finish();
            return;
        }
        initLayoutWithTopBar(R.layout.profit_info_layout);
        setTitle(R.string.profit_today);
        loadingHelper = new ProgressOverlay(this);
        dataRequest = new RequestManager(requestTag);
        changeGoldRequest = new ChangeGoldInfoRequest(resultCallback);
        changeGoldRequest.setTag(requestTag);
        profitList = new ArrayList<ChangeGoldInfoResEntity.Data>();
        inflater = LayoutInflater.from(this);

        emptyMsgView = (TextView) findViewById(R.id.tv_empty_msg);
        emptyMsgView.setText(R.string.change_gold_empty_message);
        emptyMsgView.setVisibility(View.GONE);
        profitListView = (PullUpLoadListView) findViewById(R.id.pulv_gold_info);
        profitListView.setLoadView(R.layout.listview_foot_loading_layout);//正在加载
        profitListView.setPullUpLoadListener(pullUpListener);//上拉加载类
        profitListView.setAdapter(adapter);//设置列表
        // Start position 0 asks for the first page and also brings up the full-screen overlay.
        loadData(0);
    }

    //加载数据
    final synchronized void loadData(int begin) {
        // The flag check and the synchronized method together stop two loads from overlapping.
        if (loading) {
            return;
        }
        loading = true;//正在加载
        emptyMsgView.setVisibility(View.GONE);//隐藏空数据提示
        // Only the first page shows the overlay; later pages rely on the list footer set with
        // setLoadView.
        if (begin == 0) {
            loadingHelper.show();
        }
        // The first argument is 0 on every call; only begin changes between pages.
        changeGoldRequest.setGoldTypeAndBegin(0 , begin);//参数
        dataRequest.add(changeGoldRequest);//加上请求
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early finish in onCreate, where dataRequest is never created.
        if (dataRequest != null) dataRequest.destroy();
        unregisterEvent("com.tortetec.zhongyi.event.done_personal_profile");
    }
}
