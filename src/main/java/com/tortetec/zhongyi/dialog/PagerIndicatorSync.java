/*
 * Page listener that moves the browse dialog's indicator to each newly selected page; scroll
 * callbacks do nothing.
 */
package com.tortetec.zhongyi.dialog;

import android.support.v4.view.ViewPager;

class PagerIndicatorSync implements ViewPager.OnPageChangeListener {
  final ImageBrowseDialog dialog;
  PagerIndicatorSync(final ImageBrowseDialog dialog) {
    this.dialog = dialog;
  }

  public void onPageScrollStateChanged(int position) {
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  public void onPageSelected(int position) {
    this.dialog.indicator.setSeletion(position);
  }
}
