/*
 * Keeps the guide's indicator and enter button in step with the selected page.
 */
package com.tortetec.zhongyi.shop;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageListener implements ViewPager.OnPageChangeListener {
	final GuideFragment guideFragment;
	
	GuidePageListener(GuideFragment guideFragment) {
		this.guideFragment = guideFragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		guideFragment.indicator.setSeletion(position);
		// Only the last index, 2 when there are three pages, shows and enables the button; every
		// other page hides and disables it, so it cannot be tapped early.
		if (position == guideFragment.pages.size() - 1) {
			guideFragment.guideButton.setVisibility(View.VISIBLE);
			guideFragment.guideButton.setEnabled(true);
		} else {
			guideFragment.guideButton.setVisibility(View.INVISIBLE);
			guideFragment.guideButton.setEnabled(false);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
