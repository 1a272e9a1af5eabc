/*
 * Handles the delete button of the password dialog that ProductListFragment2.confirmDelete builds.
 * An empty password leaves the dialog open and puts an error on its input. Otherwise the dialog
 * closes and the product is recorded on the fragment. The fragment's shared progress dialog is
 * then shown, and a DeleteProductTask carrying the password and product id is queued on the
 * fragment's request manager. Its response goes to the fragment's deleteCallback.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.DeleteProductTask;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.ProductEntity;
import com.tortetec.zhongyi.utils.StringUtils;

class DeleteProductClickListener implements View.OnClickListener {

	final ProductListFragment2 fragment;
	final InputDialog passwordDialog;
	final ProductEntity product;

	DeleteProductClickListener(ProductListFragment2 productListFragment,
			InputDialog passwordDialog, ProductEntity product) {
		this.fragment = productListFragment;
		this.passwordDialog = passwordDialog;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		String password = passwordDialog.getText();
		// The dialog stays open here because confirmDelete turns off dismiss-on-click, so the user
		// can correct the input.
		if (StringUtils.isEmpty(password)) {
			passwordDialog.getInput().setError(fragment.getString(R.string.user_validation_password_null_tip));
		} else {
			passwordDialog.dismiss();
			// Set before the request is queued, so the fragment holds this product for as long as
			// the delete is pending.
			fragment.selectedProduct = product;
			// The progress dialog is created on first use and kept on the fragment, so later
			// deletes reuse it.
			if (fragment.progressDialog == null) {
				fragment.progressDialog = new LineProgressDialog(fragment.getActivity());
			}
			fragment.progressDialog.show();

			DeleteProductTask request = new DeleteProductTask(fragment.deleteCallback);
			// Uses the same "product" tag as the fragment's request manager.
			request.setTag("product");
			request.setParams(password, product.product_id);
			fragment.requestManager.add(request);
		}
	}
}
