/*
 * Opens the product detail screen for a tapped list row, passing the product together with the
 * fragment's shop info.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.activity.ProductInfoActivity;
import com.tortetec.zhongyi.entity.ProductEntity;
import com.tortetec.zhongyi.model.ProductInfo;

/*******************************
 *列表点击
 *
 *******************************/
class ProductItemClickListener2 implements AdapterView.OnItemClickListener {
	final ProductListFragment2 fragment;

	ProductItemClickListener2(ProductListFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public synchronized void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
	{
		// The adapter item is cast to ProductEntity, so the list's adapter must supply products.
		ProductEntity product = (ProductEntity) adapterView.getAdapter().getItem(i);
		ProductInfo productInfo = new ProductInfo(product, fragment.shopInfo);

		Intent intent = new Intent(fragment.getActivity(), ProductInfoActivity.class);
		// The detail screen receives a ProductInfo under the key "product_info_serializable",
		// pairing the product with fragment.shopInfo.
		intent.putExtra("product_info_serializable", productInfo);
		fragment.startActivity(intent);
	}
}
