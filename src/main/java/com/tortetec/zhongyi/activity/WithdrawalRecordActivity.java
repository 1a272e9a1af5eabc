/*
 * Shows the signed-in user's withdrawal records. onCreate sets up the layout, request manager and
 * progress overlay and starts ShareSDK. initViews then finds the views, reads the profile and
 * creates an empty records list. loadRecords binds an adapter over that list and queues a
 * GetWithdrawalsApi request whose reply goes to WithdrawalRecordCallback.
 */
package com.tortetec.zhongyi.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.GetWithdrawalsApi;
import com.tortetec.zhongyi.dialog.ShareCallback;
import com.tortetec.zhongyi.entity.GetWithdrawalsReqEntity;
import com.tortetec.zhongyi.entity.GetWithdrawalsResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.network.RequestManager;

import java.util.ArrayList;

public class WithdrawalRecordActivity extends BaseActivity {
	WithdrawalRecordAdapter adapter;
	/**
	 * Created empty in initViews and handed to the adapter in loadRecords.
	 */
	ArrayList<GetWithdrawalsResEntity.Data> records;
	/**
	 * Built as a field initializer, so it already exists when onCreate runs.
	 */
	ShareCallback shareCallback = new WithdrawalShareListener(this);
	ProgressOverlay loadingHelper;
	TextView shareStateView;
	TextView makeMoneyStateView;
	TextView emptyView;
	ListView listView;
	UserProfile userProfile;
	RequestManager requestManager;
	String withdrawalsId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initLayoutWithTopBar(R.layout.apply_cash_record_layout);
		this.setTitle(this.getString(R.string.withdraw_record));
		
		// The manager made here is the one every request of this screen goes through and the one
		// destroyed in onDestroy.
		this.requestManager = new RequestManager("get withdrawals");
		this.loadingHelper = new ProgressOverlay(this);
		
		ShareSDK.initSDK(getApplicationContext());
		// Must run before loadRecords, which reads the list view, the records list and the
		// user profile that initViews sets.
		this.initViews();
		this.loadRecords();
	}

	private void loadRecords() {
		this.adapter = new WithdrawalRecordAdapter(this, this, this.records);
		this.listView.setAdapter(this.adapter);
	
		GetWithdrawalsReqEntity requestEntity = new GetWithdrawalsReqEntity();
		// userProfile is used without a null check, so this screen expects a signed-in user.
		requestEntity.token = this.userProfile.token;
		GetWithdrawalsApi api = new GetWithdrawalsApi(new WithdrawalRecordCallback(this), requestEntity);
		this.requestManager.add(api);
	}

	private void initViews() {
		// The overlay is shown before the request is queued, so it is already visible while the
		// records load.
		this.loadingHelper.show();
		
		this.emptyView = (TextView) this.findViewById(R.id.tv_no_withdraw_record);
		this.listView = (ListView) this.findViewById(R.id.lv_applycash_record);
		this.userProfile = ZhongYiApplication.getInstance().getUserProfile();
		this.records = new ArrayList<GetWithdrawalsResEntity.Data>();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The request manager is destroyed along with the screen, after the superclass teardown.
		this.requestManager.destroy();
	}
}
