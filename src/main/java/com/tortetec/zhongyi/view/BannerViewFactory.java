/*
 * Supplies the views that a banner's ViewSwitcher swaps between, creating a new ImageView on each
 * call that stretches its image to fill the switcher.
 */
package com.tortetec.zhongyi.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class BannerViewFactory implements ViewSwitcher.ViewFactory {

    final BannerImageView banner;

    BannerViewFactory(BannerImageView banner) {
        this.banner = banner;
    }

    @Override
    public View makeView() {

        //动态创建一个 ImageView
        ImageView iv = new ImageView(banner.getContext());

        //设置圖片顯示類型
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        //設置 ImageView 寬高參數
        iv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Return the imageview
        return iv;

    }
}
