/*
 * Supplies ViewPager pages for AttentionActivity from two parallel lists filled by addPage, so
 * page i shows fragments[i] under the title titles[i].
 */
package com.tortetec.zhongyi.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class AttentionPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept in step with titles by addPage; the page count is read from this list, and addPage
     * sends no change notification, so pages should be added before the adapter is shown.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    final AttentionActivity activity;

    public AttentionPagerAdapter(AttentionActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    /**
     * 添加页面
     */
    public void addPage(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
