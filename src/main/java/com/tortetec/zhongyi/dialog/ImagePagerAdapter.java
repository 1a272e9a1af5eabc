package com.tortetec.zhongyi.dialog;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages come straight from dialog.views; one view per page.
 */
class ImagePagerAdapter extends PagerAdapter {
  final ImageBrowseDialog dialog;
  ImagePagerAdapter(ImageBrowseDialog dialog) {
    this.dialog = dialog;
  }

  public int getCount() {
    return this.dialog.views.size();
  }

  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
    paramViewGroup.removeView((View) paramObject);
  }

  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
    // Index 0 inserts at the front of the pager's children; the pager positions pages itself.
    paramViewGroup.addView(this.dialog.views.get(paramInt), 0);
    return this.dialog.views.get(paramInt);
  }

  public boolean isViewFromObject(View paramView, Object paramObject) {
    return paramView == paramObject;
  }

  /**
   * Every page counts as changed, so notifyDataSetChanged rebuilds all pages after views changes.
   */
  public int getItemPosition(Object paramObject) {
    return POSITION_NONE;
  }
}
