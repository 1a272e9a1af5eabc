/*
 * Removes the picture at the position captured when the listener was made, then refreshes the
 * grid. Any earlier removal shifts which picture that position points to.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

class ProductPicRemoveListener implements View.OnClickListener{
	final AddProductActivity productActivity;
	final int position;

	ProductPicRemoveListener(AddProductActivity addProductActivity, int position) {
		this.productActivity = addProductActivity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.productActivity.picPaths.remove(position);
		this.productActivity.picAdapter.notifyDataSetChanged();
	}
}
