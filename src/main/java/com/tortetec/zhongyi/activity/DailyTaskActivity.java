/*
 * Shows the daily task list, loaded once from the server for the logged-in user. loadTasks builds
 * an empty list and adapter and sends the request only when a token exists. Two broadcast events
 * mark the task held by accomplishView as finished and turn that view into a plain label. The
 * events are registered in onCreate and unregistered in onDestroy, and queued requests are dropped
 * through requestManager.destroy.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.DailyTaskRequest;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.AwardTaskResEntity;
import com.tortetec.zhongyi.entity.DailyTaskResEntity.Task;
import com.tortetec.zhongyi.entity.SignInResEntity;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.network.RequestManager;

import java.util.ArrayList;

public class DailyTaskActivity extends BaseActivity {

	private ListView listView;

	ArrayList<Task> tasks;
	DailyTaskAdapter taskAdapter;
	ProgressOverlay loadingHelper;
	
	/**
	 * 奖励领取填写背景，包括文字，监听器
	 */
	TextView accomplishView;

	LineProgressDialog taskDialog;

	int rewardGrowth;
	
	/**
	 * Created with this activity at construction time, so it exists before any request uses it.
	 */
	ResponseListener<AwardTaskResEntity> awardListener = new DailyTaskAwardCallback(this);

	ResponseListener<SignInResEntity> signInListener = new DailySignInCallback(this);

	RequestManager requestManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLayoutWithTopBar(R.layout.dailytask_layout);
		setTitle(R.string.main_home_task);

		requestManager = new RequestManager("tag_dailytask");
		// The same two action strings are unregistered in onDestroy.
		registerEvent("com.tortetec.zhongyi.event.done_personal_profile");
		registerEvent("com.tortetec.zhongyi.event.done_perfect_register");

		initViews();
		loadTasks();
	}

	private void loadTasks() {
		// A fresh list and adapter are made on each call, and the adapter shares this list.
		tasks = new ArrayList<Task>();
		taskAdapter = new DailyTaskAdapter(this, this, tasks);
		listView.setAdapter(taskAdapter);
		String token = ZhongYiApplication.getInstance().getUserProfile().token;
		// Without a token, no request is sent and the overlay stays hidden, which leaves the list
		// empty.
		if (token != null) {
			DailyTaskRequest request = new DailyTaskRequest(new DailyTaskCallback(this), token);
			requestManager.add(request);
			loadingHelper.show();
		}
	}

	private void initViews() {
		loadingHelper = new ProgressOverlay(this);
		listView = (ListView) findViewById(R.id.lv_dailyTask);
	}

	@Override
	protected void onEventReceived(Intent intent) {
		super.onEventReceived(intent);
		String action = intent.getAction();
		// Both events need accomplishView to be set and tagged with its Task before they arrive.
		if (action.equals("com.tortetec.zhongyi.event.done_personal_profile")
				|| action.equals("com.tortetec.zhongyi.event.done_perfect_register")) {
			// The task is marked done; clearing the background, greying the text and removing the
			// listener turns the view into a plain "accomplished" label that cannot be clicked again.
			((Task) accomplishView.getTag()).task_total = -1;
			accomplishView.setBackgroundResource(0);
			accomplishView.setTextColor(getResources().getColor(R.color.daily_task_grey));
			// The single-argument setTextSize uses sp units.
			accomplishView.setTextSize(18);
			accomplishView.setText(R.string.task_accomplish);
			accomplishView.setOnClickListener(null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The strings must match the ones registered in onCreate.
		unregisterEvent("com.tortetec.zhongyi.event.done_personal_profile");
		unregisterEvent("com.tortetec.zhongyi.event.done_perfect_register");
		requestManager.destroy();
	}
}
