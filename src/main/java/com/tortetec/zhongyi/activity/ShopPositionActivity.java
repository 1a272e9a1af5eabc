/*
 * Shows the introduction of a product's shop under a fixed title.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.model.ProductInfo;
import com.tortetec.zhongyi.shop.ShopIntroductionFragment;

public class ShopPositionActivity extends BaseActivity{
	
	private ProductInfo productInfo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayoutWithTopBar(R.layout.product_introduction_layout);
		setTitle(R.string.ad_shop_introduction);
		
		Intent intent = getIntent();
		// The intent must carry a ProductInfo under "product_info_serializable"; its shopInfo is
		// what the fragment displays.
		productInfo = (ProductInfo) intent.getSerializableExtra("product_info_serializable");
		ShopIntroductionFragment fragment = ShopIntroductionFragment.newInstance(productInfo.shopInfo);
		
		fragmentNavigator.replaceFragment(R.id.fl_shop_content, fragment);
	}
}
