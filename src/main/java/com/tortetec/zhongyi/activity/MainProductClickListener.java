package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.view.View;

import com.tortetec.zhongyi.entity.ProductAndShopEntity;
import com.tortetec.zhongyi.holder.RemoteLogger;
import com.tortetec.zhongyi.model.ProductInfo;

/**
 * The click listener of product views
 * 
 */
class MainProductClickListener implements View.OnClickListener {

    /** The {@link MainActivity} */
    final MainActivity activity;
    /** The {@link ProductAndShopEntity} */
    final ProductAndShopEntity productEntity;

    /**
     * Create a {@link MainProductClickListener} with the specified
     * {@link MainActivity} and {@link ProductAndShopEntity}
     * 
     * @param activity
     *            the {@link MainActivity}
     * @param productEntity
     *            the {@link ProductAndShopEntity}
     */
    MainProductClickListener(MainActivity activity, ProductAndShopEntity productEntity) {
        this.activity = activity;
        this.productEntity = productEntity;
    }

    @Override
    public void onClick(View v) {
        // The product is wrapped in a ProductInfo under the same key the discount list uses. The
        // product id is logged after the start call.
        Intent intent = new Intent(activity, ProductInfoActivity.class);
        intent.putExtra("product_info_serializable", new ProductInfo(productEntity));
        activity.startActivity(intent);
        RemoteLogger.error(productEntity.product_id);
    }

}
