package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.entity.ListDiscountProductResEntity.Product;
import com.tortetec.zhongyi.model.ProductInfo;

/**
 * The item click listener of product list
 * 
 */
class ListProductItemClickListener implements AdapterView.OnItemClickListener {

    /** The {@code ListDiscountProductActivity} */
    final ListDiscountProductActivity activity;
    /**
     * Create a {@code ListProductItemClickListener} with the specified
     * {@link ListDiscountProductActivity}
     * 
     * @param activity
     *            the {@code ListDiscountProductActivity}
     */
    ListProductItemClickListener(ListDiscountProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter, so it is one of the activity's Product objects. It is
        // wrapped in a ProductInfo and passed under the same "product_info_serializable" key that
        // MainProductClickListener uses.
        Product product = (Product) parent.getAdapter().getItem(position);
        Intent intent = new Intent(activity, ProductInfoActivity.class);
        intent.putExtra("product_info_serializable", new ProductInfo(product));
        activity.startActivity(intent);
    }

}
