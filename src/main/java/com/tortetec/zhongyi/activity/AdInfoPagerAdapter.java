/*
 * Feeds a view pager from two parallel lists, one of fragments and one of tab titles, which
 * addFragment fills together. Page count comes from the fragment list. getItem and getPageTitle
 * read the same position from each list.
 */
package com.tortetec.zhongyi.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class AdInfoPagerAdapter extends FragmentPagerAdapter {

    final AdInfoActivity activity;

    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final List<String> titles = new ArrayList<String>();

    public AdInfoPagerAdapter(AdInfoActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

	@Override
	public Fragment getItem(int i) {
		return fragments.get(i);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	/**
	 * Appending to both lists in one call keeps each title at its fragment's index, which
	 * getPageTitle relies on.
	 */
	public void addFragment(Fragment fragment, String title) {
		fragments.add(fragment);
		titles.add(title);
	}
	
	@Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
	}
}
