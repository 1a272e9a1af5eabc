package com.tortetec.zhongyi.view;

import android.widget.ImageView;

public interface BannerGestureListener {

     /**
      * Called with the new view size so images can be loaded at that size.
      */
     void onSizeChanged(int w, int h);

     void displayImage(ImageView imageView, Object urlOrUri);

     void displayPlaceholder(ImageView imageView, Object urlOrUri);
}
