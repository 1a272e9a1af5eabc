/*
 * Shows a shop's page from the ShopInfo passed as "shop_info", and closes at once when it is
 * absent. Shops of type 601 or 602 get a tab bar over a pager with advertisement and product tabs.
 * They also get an order tab, but only when the logged-in user owns the shop. Every other type
 * gets the advertisement fragment alone.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.ShopInfo;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.shop.ProductListFragment2;
import com.tortetec.zhongyi.shop.ShopAdFragment;
import com.tortetec.zhongyi.shop.ShopOrderFragment;

public class ShopAdActivity extends BaseActivity {

	private ShopInfo shopInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		shopInfo = (ShopInfo) intent.getSerializableExtra("shop_info");
		if (shopInfo == null) {
			// Without a ShopInfo no layout is set before closing.
			finish();
		} else {
			initLayoutWithTopBar(R.layout.shop_ad_mall_layout);
			setTitle(shopInfo.shop_name);
			// Any type other than 601 and 602 takes this single-fragment path.
			if (shopInfo.shop_type != 601 && shopInfo.shop_type != 602) {
				fragmentNavigator.addFragment(R.id.ll_content, ShopAdFragment.newInstance(shopInfo));
			} else {
				TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
				ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
				ShopAdPagerAdapter adapter = new ShopAdPagerAdapter(this, getSupportFragmentManager());
				// Tabs appear in the order they are added: advertisement, products, then orders.
				adapter.addFragment(ShopAdFragment.newInstance(shopInfo), 
						getString(R.string.shop_ad_ad));
				adapter.addFragment(ProductListFragment2.newInstance(shopInfo), 
						getString(R.string.shop_ad_product));
				UserProfile userProfile = ZhongYiApplication.getInstance().getUserProfile();
				// The order tab needs a logged-in user whose user_id equals the shop's.
				if (userProfile != null && userProfile.user_id.equals(shopInfo.user_id)) {
					adapter.addFragment(new ShopOrderFragment(), 
							getString(R.string.shop_ad_order));
				}
				viewPager.setAdapter(adapter);	
				tabLayout.setupWithViewPager(viewPager);
			}
		}
	}
	
}
