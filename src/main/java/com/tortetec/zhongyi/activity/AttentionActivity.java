/*
 * Shows two tabs, followed shops then followed users, in a ViewPager. Each page is a fragment with
 * its title added to AttentionPagerAdapter. The TabLayout is linked after the adapter is set.
 */
package com.tortetec.zhongyi.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.shop.AttentionShopFragment;
import com.tortetec.zhongyi.shop.AttentionUserFragment;

public class AttentionActivity extends BaseActivity {
	private TabLayout tabLayout;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayoutWithTopBar(R.layout.attention_main_layout);
		setTitle(R.string.userinfo_follow);
		initViews();
	}

	private void initViews() {
		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		 setupPager(viewPager);
		 // The tabs are built from the adapter's page titles, so the adapter is set on the pager
		 // before this link is made.
		 tabLayout.setupWithViewPager(viewPager);
	}

	private void setupPager(ViewPager pager) {
		AttentionPagerAdapter pagerAdapter = new AttentionPagerAdapter(this,getSupportFragmentManager());
		pagerAdapter.addPage(new AttentionShopFragment(), getResources().getString(R.string.attention_shop_title));
		pagerAdapter.addPage(new AttentionUserFragment(), getResources().getString(R.string.attention_user_title));
		pager.setAdapter(pagerAdapter);
	}
}
