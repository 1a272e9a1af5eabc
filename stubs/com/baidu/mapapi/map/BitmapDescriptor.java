package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Stand-in for the Baidu map SDK's marker image, made by {@link BitmapDescriptorFactory}.
 */
public class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Frees the image; markers already added keep their own copy. */
    public void recycle() {
        bitmap.recycle();
    }
}
