/*
 * Home discount screen: places a ProductListFragment for the stored longitude and latitude into
 * the content frame under the discount title.
 */
package com.tortetec.zhongyi.activity;

import android.os.Bundle;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.model.LocationInfo;
import com.tortetec.zhongyi.shop.ProductListFragment;

/**
 * 首页折扣商品页面
 */
public class MainProductActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayoutWithTopBar(R.layout.main_product_layout);
		setTitle(R.string.main_home_discount);

		LocationInfo location = ZhongYiApplication.getInstance().getLocationInfo();
		ProductListFragment adFragment = ProductListFragment.newInstance(location.user_longitude, location.user_latitude);
		fragmentNavigator.replaceFragment(R.id.fl_content, adFragment);
	}
}
