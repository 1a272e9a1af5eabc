/*
 * Row cache for ProductImageAdapter: holds the image view found once per row.
 */
package com.tortetec.zhongyi.activity;

import com.tortetec.zhongyi.view.AdaptiveImageView;

class ProductImageHolder {
    AdaptiveImageView picView;

    final ProductInfoActivity activity;

    ProductImageHolder(ProductInfoActivity activity) {
        this.activity = activity;
    }
}
