package com.tortetec.zhongyi.view;

import android.widget.ImageView;

public interface BannerGestureListener {

     /**
      * Called with the number of items and the position now shown.
      */
     void onPageChanged(int count, int position);

     /**
      * Loading is left to the implementation, whatever urlOrUri holds.
      */
     void displayImage(ImageView imageView, Object urlOrUri);

     void onBannerClick(ImageView imageView, Object urlOrUri);
}
