/*
 * Home ads screen: places a ShopAdFragment2 for the stored longitude and latitude into the content
 * frame, with both trailing arguments passed as -1.
 */
package com.tortetec.zhongyi.activity;

import android.os.Bundle;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.model.LocationInfo;
import com.tortetec.zhongyi.shop.ShopAdFragment2;

/**
 * 首页邮宝页面
 */
public class MainAdsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayoutWithTopBar(R.layout.main_ads_layout);
		setTitle(R.string.main_home_make_money);

		LocationInfo location = ZhongYiApplication.getInstance().getLocationInfo();
		ShopAdFragment2 adFragment = ShopAdFragment2.newInstance(location.user_longitude, location.user_latitude, -1, -1);
		fragmentNavigator.replaceFragment(R.id.fl_content, adFragment);
	}
}
