/*
 * Click handler for the password dialog shown before putting a product on or taking it off the
 * shelf. With an empty password it marks the input with an error and keeps the dialog open.
 * Otherwise it closes the dialog, shows the shared progress dialog, remembers the product and
 * sends a shelves request whose reply goes to the fragment's shelvesCallback.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.ProductShelvesApi;
import com.tortetec.zhongyi.constant.StateFlags;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.ProductEntity;
import com.tortetec.zhongyi.utils.StringUtils;

/**************************************
 *密码验证回调监听,并执行上架/下架
 *
 **************************************/
class PasswordConfirmListener implements View.OnClickListener {

	final InputDialog dialog;
	final ProductEntity product;
	final ProductListFragment2 fragment;
	PasswordConfirmListener(ProductListFragment2 fragment,final InputDialog dialog, final ProductEntity p)
	{
		this.fragment=fragment;
		this.dialog=dialog;
		this.product=p;
	}
	@Override
	public void onClick(View view)
	{

		// The password is read only when the button is clicked.
		final String password = dialog.getText();
		if (StringUtils.isEmpty(password))
		{
			String errStr = fragment.getString(R.string.user_validation_password_null_tip);
			dialog.getInput().setError(errStr);
		}
		else
		{
			dialog.dismiss();
			// Created on first use and kept on the fragment; the response listener dismisses it.
			if (fragment.progressDialog == null) fragment.progressDialog = new LineProgressDialog(fragment.getActivity());
			fragment.progressDialog.show();

			// Must be set before the request goes out; ShelvesResponseListener flips this
			// product's status on success and then clears it.
			fragment.selectedProduct = product;
			ProductShelvesApi shelvesRequest = new ProductShelvesApi(fragment.shelvesCallback);
			// The flag passed is true only when the product is currently stateOn; any other status
			// passes false.
			if (product.status == StateFlags.stateOn)
			{
				shelvesRequest.setShelfParams(password, product.product_id, true);
			}
			else
			{
				shelvesRequest.setShelfParams(password, product.product_id, false);
			}
			shelvesRequest.setTag("product");
			// Queued under the tag "product" in the fragment's request manager.
			fragment.requestManager.add(shelvesRequest);
		}
	}
}
