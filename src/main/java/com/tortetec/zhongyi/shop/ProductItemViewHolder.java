package com.tortetec.zhongyi.shop;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one product row's views; ProductListAdapter stores it in the row's tag.
 */
class ProductItemViewHolder {

	final ProductListFragment2 fragment;
	ImageView statusIcon, logoView;
	TextView nameView, timeView, contentView, discountPriceView, originalPriceView, salesCountView;

	/**
	 * Views start null; whoever inflates the product row assigns them.
	 */
	ProductItemViewHolder(ProductListFragment2 fragment) {
		this.fragment = fragment;
	}
}
