/*
 * Supplies the rank screen's tab pages from two parallel lists, one of fragments and one of
 * titles, both filled through addFragment.
 */
package com.tortetec.zhongyi.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  用于Rank TabFragment的PageAdapter
 */

class RankPagerAdapter extends FragmentPagerAdapter {

	final RankActivity activity;
	
    /**
     * Index i of fragments and of titles belong to the same tab. Both lists only grow together in
     * addFragment, so getItem and getPageTitle stay aligned.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public RankPagerAdapter(RankActivity commonActivity, FragmentManager fm) {
        super(fm);
        this.activity = commonActivity;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Pages added after the pager has read getCount show only after a data-set change
     * notification.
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
