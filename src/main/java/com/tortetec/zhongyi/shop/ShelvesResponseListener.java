/*
 * Handles the reply to a request to put a product on or take it off the shelf. On success it flips
 * the status of the fragment's selectedProduct and redraws the list. A token error sends the user
 * to sign-in and closes the activity. Known error statuses show matching toasts. Every outcome
 * ends by clearing selectedProduct and dismissing the progress dialog.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.constant.StateFlags;
import com.tortetec.zhongyi.entity.ProductShelvesResEntity;

/**************************************
 *商品上架/下架回调
 *
 **************************************/
class ShelvesResponseListener implements ResponseListener<ProductShelvesResEntity> {
	/**
	 * Fragment whose selectedProduct, progressDialog and list this listener updates.
	 */
	final ProductListFragment2 fragment;
	ShelvesResponseListener(ProductListFragment2 fragment)
	{
		this.fragment=fragment;
	}
	@Override
	public void onParsed(ProductShelvesResEntity t)
	{
	}

	@Override
	public void onSuccess(ProductShelvesResEntity t)
	{
		if (t.isSuccess())
		{
			// Relies on selectedProduct having been set by PasswordConfirmListener before the
			// request; stateOn becomes stateOff and any other status becomes stateOn.
			if (fragment.selectedProduct.status == StateFlags.stateOn)
			{
				fragment.selectedProduct.status = StateFlags.stateOff;
			}
			else
			{
				fragment.selectedProduct.status = StateFlags.stateOn;
			}

			// Redraws the list so the row shows the new status.
			fragment.refreshList();
		}
		else if (t.isTokenError())
		{
			ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
			fragment.startActivity(new Intent(fragment.getActivity(), SignActivity.class));
			fragment.getActivity().finish();
		}
		else if ("password_error".equals(t.status))
		{
			ZhongYiApplication.getInstance().showToastResource(R.string.user_validation_password_error);
		}
		else if ("parameter_error".equals(t.status))
		{
			ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
		}
		else if ("permission_error".equals(t.status))
		{
			ZhongYiApplication.getInstance().showToastResource(R.string.permission_error);
		}
		else
		{
			// Any other status, including a null one, gets the generic server error toast.
			ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
		}
		// Runs after every branch, so a later reply never acts on a stale product.
		fragment.selectedProduct = null;
		fragment.progressDialog.dismiss();
	}

	@Override
	public void onError(VolleyError volleyError)
	{
		// A network failure leaves the product's status unchanged.
		fragment.selectedProduct = null;
		fragment.progressDialog.dismiss();
		ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
	}
}
