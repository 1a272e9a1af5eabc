/*
 * Serves the guide fragment's prebuilt page views to its ViewPager, using each view itself as the
 * page key.
 */
package com.tortetec.zhongyi.shop;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter extends PagerAdapter{
	
	final GuideFragment guideFragment;
	
	GuidePagerAdapter(GuideFragment guideFragment) {
		this.guideFragment = guideFragment;
	}

	@Override
	public int getCount() {
		return guideFragment.pages.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The returned view is the key that isViewFromObject compares by identity.
		container.addView(guideFragment.pages.get(position), 0);
		return guideFragment.pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild all pages after notifyDataSetChanged.
		return POSITION_NONE;
	}
}
