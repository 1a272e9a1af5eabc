/*
 * Caches one product row's child views so ProductListAdapter can rebind a recycled row without
 * looking them up again. It also keeps the owning adapter.
 */
package com.tortetec.zhongyi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder {
    final ProductListAdapter adapter;
    public ImageView logo;
    public TextView productName;
    public TextView content;
    public TextView time;
    public TextView originalPrice;
    public TextView discountPrice;
    public TextView salesCount;

    ProductViewHolder(ProductListAdapter adapter) {
        this.adapter = adapter;
    }
}
