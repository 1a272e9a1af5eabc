/*
 * Pager adapter that serves the browse dialog's views list directly, one page per view.
 */
package com.tortetec.zhongyi.dialog;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ImagePagerAdapter extends PagerAdapter {
  final ImageBrowseDialog dialog;
  ImagePagerAdapter(ImageBrowseDialog dialog) {
    this.dialog = dialog;
  }

  public int getCount() {
    return this.dialog.views.size();
  }

  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  public Object instantiateItem(ViewGroup container, int position) {
    // Adds the stored view itself and returns it as the page key, which isViewFromObject then
    // matches by identity.
    container.addView(this.dialog.views.get(position), 0);
    return this.dialog.views.get(position);
  }

  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  public int getItemPosition(Object object) {
    // Marks every page as gone on each data change, so the pager rebuilds all pages from the
    // current list.
    return POSITION_NONE;
  }
}
