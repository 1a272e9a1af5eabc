/*
 * Opens a PhotoViewDialog for one product image. It uses the URL captured when the row was bound
 * and the activity's shared image loader.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.dialog.PhotoViewDialog;

class ProductImageClickListener implements View.OnClickListener {
    final ProductImageAdapter adapter;
    final String url;

    ProductImageClickListener(ProductImageAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        PhotoViewDialog dialog = new PhotoViewDialog(adapter.activity);
        dialog.showImage(adapter.activity.imageLoader, url);
    }
}
