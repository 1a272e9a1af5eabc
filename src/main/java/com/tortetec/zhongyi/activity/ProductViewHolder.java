package com.tortetec.zhongyi.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The view holder of a discounted product item
 * 
 */
class ProductViewHolder {

    /** The {@link ListDiscountProductActivity} */
    final ListDiscountProductActivity activity;
    /** The logo image of product */
    public ImageView productLogo;
    /** The name text of product */
    public TextView productName;
    /** The product short introduce */
    public TextView productContent;
    /** The product deadline */
    public TextView productTime;
    /** The price of product before discount */
    public TextView originalPrice;
    /** The price of product after discount */
    public TextView discountPrice;
    /** The sales count of product */
    public TextView salesCount;

    /**
     * Create a {@code ProductViewHolder} with the specified
     * {@code ListDiscountProductActivity}
     * 
     * @param activity
     *            the {@code ListDiscountProductActivity}
     */
    ProductViewHolder(ListDiscountProductActivity activity) {
        // No view field is filled here. ListDiscountProductAdapter finds and assigns each view
        // once per inflated row.
        this.activity = activity;
    }
}
