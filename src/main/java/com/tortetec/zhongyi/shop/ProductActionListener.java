/*
 * Runs the action picked from the long-press menu for one product. It compares the chosen label
 * text with the fragment's strings and calls openEditProduct, confirmDelete or confirmShelves.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.dialog.ItemSelectListener;
import com.tortetec.zhongyi.entity.ProductEntity;

class ProductActionListener implements ItemSelectListener {

	final ProductEntity product;
	final String[] labels;
	final ProductLongClickListener listener;
	ProductActionListener(ProductLongClickListener listener,final String[] labels,final ProductEntity p)
	{
		this.listener=listener;
		this.labels=labels;
		this.product=p;
	}
	@Override
	public void onItemSelected(View view, int position)
	{
		// Matching is by label text, not by position, so the menu order can change; a label that
		// matches nothing does nothing.
		if (listener.fragment.getString(R.string.edit_btn).equals(labels[position]))
		{
			//编辑
			listener.fragment.openEditProduct(product);
		}
		else if (listener.fragment.getString(R.string.delete_btn).equals(labels[position]))
		{
			//删除
			listener.fragment.confirmDelete(product);
		}
		else if (listener.fragment.getString(R.string.product_shelves).equals(labels[position]) || listener.fragment.getString(R.string.product_shelves_out).equals(labels[position]))
		{
			//上架 下架
			listener.fragment.confirmShelves(product);
		}
	}
}
