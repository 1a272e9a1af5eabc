/*
 * Shows a list of notices that supports pull-to-refresh and pull-up loading of more items.
 * loadNotices sends a request starting at an offset. An offset of 0 uses the refresh callback, and
 * any other offset uses the load-more callback. All requests go through a RequestManager tagged
 * "tag_bulletin", which is destroyed in onDestroy. The notices list is the same object handed to
 * the adapter.
 */
package com.tortetec.zhongyi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.ListMessageRequest;
import com.tortetec.zhongyi.entity.GetListMessageReqEntity;
import com.tortetec.zhongyi.entity.GetListMessageResEntity.Notice;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.view.PullUpLoadListView;
import com.tortetec.zhongyi.view.PullUpLoadListener;

import java.util.ArrayList;

public class BulletinActivity extends BaseActivity {

	PullUpLoadListView listView;

	TextView emptyView;

	PullRefreshLayout refreshLayout;

	ProgressOverlay loadingHelper;

	private RequestManager requestManager;

	BulletinAdapter noticeAdapter;
	ArrayList<Notice> notices;
	/**
	 * Starts false and is not read in this class.
	 */
	boolean hasMoreData = false;

	private PullUpLoadListener loadMoreListener = new BulletinLoadMoreListener(this);

	private PullRefreshLayout.OnRefreshListener refreshListener = new BulletinRefreshListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLayoutWithTopBar(R.layout.bulletin_layout);
		setTitle(getString(R.string.main_home_notice));

		requestManager = new RequestManager("tag_bulletin");

		initViews();
		loadInitialNotices();
	}

	private void loadInitialNotices() {
		// An offset of 0 means the first page, which is handled by the refresh callback.
		loadNotices(0);
	}

	final void loadNotices(int begin) {
		GetListMessageReqEntity entity = new GetListMessageReqEntity();
		entity.begin = begin;
		// The overlay is shown before the request is queued.
		loadingHelper.show();
		ListMessageRequest request;
		// For example, begin 20 builds the request with the load-more callback instead.
		if (begin != 0) {
			request = new ListMessageRequest(new BulletinLoadMoreCallback(this), entity);
		} else {
			request = new ListMessageRequest(new BulletinRefreshCallback(this), entity);
		}
		requestManager.add(request);
	}

	private void initViews() {
		listView = (PullUpLoadListView) findViewById(R.id.pullv_message);
		loadingHelper = new ProgressOverlay(this);
		refreshLayout = (PullRefreshLayout) findViewById(R.id.prl_listgroup_message);
		emptyView = (TextView) findViewById(R.id.tv_none_bulletin);

		listView.setLoadView(R.layout.listview_foot_loading_layout);
		listView.setPullUpLoadListener(loadMoreListener);

		// The header is added before setAdapter, which older ListView versions require for header
		// views.
		listView.addHeaderView(new View(this));
		refreshLayout.setOnRefreshListener(refreshListener);
		notices = new ArrayList<Notice>();
		// The adapter is given the same notices list, so the list has to be changed in place for
		// the adapter to see updates.
		noticeAdapter = new BulletinAdapter(this, this, notices);
		listView.setAdapter(noticeAdapter);

		listView.setOnItemClickListener(new BulletinItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestManager.destroy();
	}
}
