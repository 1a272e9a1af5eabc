package com.tortetec.zhongyi.dialog;

import android.support.v4.view.ViewPager;

/**
 * Moves the indicator to the selected page.
 */
class PagerIndicatorSync implements ViewPager.OnPageChangeListener {
  final ImageBrowseDialog dialog;
  PagerIndicatorSync(final ImageBrowseDialog dialog) {
    this.dialog = dialog;
  }

  public void onPageScrollStateChanged(int paramInt) {
  }

  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
  }

  public void onPageSelected(int paramInt) {
    this.dialog.indicator.setSeletion(paramInt);
  }
}
