package com.tortetec.zhongyi.activity;

import android.os.Bundle;

/**
 * 商家优惠: opened by the gift icon of ShopActivity; the shop-offers list (type 1).
 */
public class PreferentialBusinessActivity extends ListDiscountProductActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Written into the launching intent before super.onCreate runs, so the parent finds type
		// 1.
		getIntent().putExtra("type", 1);
		super.onCreate(savedInstanceState);
	}
}
