/*
 * Opens the product detail screen for a tapped product row.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.activity.ProductInfoActivity;
import com.tortetec.zhongyi.entity.ProductAndShopEntity;
import com.tortetec.zhongyi.holder.RemoteLogger;
import com.tortetec.zhongyi.model.ProductInfo;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final ProductListFragment fragment;

    ProductItemClickListener(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter rather than productAdapter. ListView wraps an
        // adapter once a header is added, and the wrapper's getItem accounts for the header row
        // before the product rows.
        ProductAndShopEntity product = (ProductAndShopEntity) parent.getAdapter().getItem(position);
        Intent intent = new Intent(fragment.getActivity(), ProductInfoActivity.class);
        ProductInfo productInfo = new ProductInfo(product);
        intent.putExtra("product_info_serializable", productInfo);
        fragment.startActivity(intent);
        // Reports the tapped product id through RemoteLogger once the activity has been started.
        RemoteLogger.error(productInfo.product_id);
    }
}
