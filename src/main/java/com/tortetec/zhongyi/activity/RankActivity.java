/*
 * Shows overall totals in a header above two ranking tabs, one for this week and one for the last
 * 30 days. onCreate creates the loading overlay and a RequestManager. initViews then finds the
 * views, shows the overlay and queues the totals request, whose callback gets this activity.
 * initRankTabs fills the pager with two RankingFragment pages, each given a start and end time in
 * milliseconds. onDestroy destroys the manager.
 */
package com.tortetec.zhongyi.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.GetTotalInfoApi;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.shop.RankingFragment;
import com.tortetec.zhongyi.utils.DateUtils;

import java.util.Date;

public class RankActivity extends BaseActivity {

    TextView totalAccountView;
    TextView totalWithdrawView;
    TextView totalNumberView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ProgressOverlay loadingHelper;//请求数据是的加载框

    View progressLine;

    RequestManager totalRequest;
    GetTotalInfoApi totalInfoRequest;

    private final int rankType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutWithTopBar(R.layout.rank_layout);
        setTitle(getString(R.string.main_home_ranking));
        loadingHelper = new ProgressOverlay(this);
        totalRequest = new RequestManager("tag_getTotalInfo");
        // initViews must come after loadingHelper is created, because it shows it. It must also
        // come before initRankTabs, which needs the viewPager and tabLayout it finds.
        initViews();
        initRankTabs();
    }
     //生成列表
    private void initRankTabs() {
        RankPagerAdapter adapter = new RankPagerAdapter(this, getSupportFragmentManager());
        // Both tabs end at this same moment, taken once here.
        long endTime = new Date().getTime();
        // The weekly tab runs from the week start given by DateUtils up to now.
        long startTime = DateUtils.getWeekStartTime();
        adapter.addFragment(RankingFragment.newInstance(startTime, endTime), "周排行榜");
        //最近30天
        startTime = endTime - 2592000L * 1000L;
        adapter.addFragment(RankingFragment.newInstance(startTime, endTime), "月排行榜");
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the tabs are built from the two pages just added.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initViews() {
        totalAccountView = (TextView) findViewById(R.id.user_total_account);
        totalWithdrawView = (TextView) findViewById(R.id.user_total_withdraw);
        totalNumberView = (TextView) findViewById(R.id.user_total_number);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        progressLine = findViewById(R.id.rl_line_progress);


        //初始化头部信息
        loadingHelper.show();
        totalInfoRequest = new GetTotalInfoApi(new RankTotalInfoCallback(this));
        // The totals request goes on the same manager that onDestroy destroys.
        totalRequest.add(totalInfoRequest);
    }


    /**
     * The handler is public and built from RankHandler with this activity; the lint warning about
     * a Handler that may leak is suppressed here.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new RankHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        totalRequest.destroy();
    }
}
