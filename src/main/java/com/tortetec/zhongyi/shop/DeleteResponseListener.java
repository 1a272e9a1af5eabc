/*
 * Handles the server reply to a delete-product request made from ProductListFragment2. A
 * successful reply removes the fragment's selectedProduct from its products list and redraws the
 * list. A token error sends the user to sign-in and closes the current activity. Each known error
 * status shows its own toast. Every outcome ends by clearing selectedProduct and dismissing the
 * progress dialog.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.DeleteProductResEntity;

/************************************************
 *删除商品返回
 *
 ************************************************/
class DeleteResponseListener implements ResponseListener<DeleteProductResEntity> {
	/**
	 * Fragment whose products, selectedProduct and progressDialog this listener reads and updates.
	 */
	final ProductListFragment2 fragment;

	DeleteResponseListener(ProductListFragment2 fragment)
	{
		this.fragment=fragment;
	}
	/**
	 * Nothing is done at parse time; all handling happens in onSuccess.
	 */
	@Override
	public void onParsed(DeleteProductResEntity t)
	{

	}

	@Override
	public void onSuccess(DeleteProductResEntity t)
	{
		if (t.isSuccess())
		{
			ZhongYiApplication.getInstance().showToastResource(R.string.product_delete_success);
			// Removes the product held in selectedProduct; if that is null or no longer in the
			// list, nothing is removed.
			fragment.products.remove(fragment.selectedProduct);
			// Redraws the list after the removal so the deleted row disappears.
			fragment.refreshList();
		}
		else if (t.isTokenError())
		{
			ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
			fragment.startActivity(new Intent(fragment.getActivity(), SignActivity.class));
			// Finishes the hosting activity, so the sign-in screen replaces the list rather than
			// opening on top of it.
			fragment.getActivity().finish();
		}
		else if ("purchase_history_exist".equals(t.status))
		{
			ZhongYiApplication.getInstance().showToastResource(R.string.purchase_history_exist);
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
		// Runs after every branch, so the next action starts with no selection and the dialog
		// closes whatever the reply was.
		fragment.selectedProduct = null;
		fragment.progressDialog.dismiss();
	}

	@Override
	public void onError(VolleyError volleyError)
	{
		// Same cleanup as at the end of onSuccess, followed by a network message.
		fragment.selectedProduct = null;
		fragment.progressDialog.dismiss();
		ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
	}
}
