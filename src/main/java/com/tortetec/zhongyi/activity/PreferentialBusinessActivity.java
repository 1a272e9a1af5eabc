package com.tortetec.zhongyi.activity;

import android.os.Bundle;

import com.tortetec.zhongyi.R;

/**
 * 商家优惠: opened by the gift icon of ShopActivity; it shows its title only.
 */
public class PreferentialBusinessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayoutWithTopBar(R.layout.preferential_business_layout);
		setTitle(R.string.product_shop);
	}
}
