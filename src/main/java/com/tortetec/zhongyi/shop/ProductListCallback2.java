/*
 * Receives the responses of the product list request that ProductListFragment2.loadProducts
 * queues. On success it updates the fragment's hasMore flag and products list, or handles token,
 * parameter and server errors, then refreshes the list and clears the loading state. On a network
 * error it either schedules a quiet retry or shows a toast, depending on whether any products are
 * already shown.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.ListUserProductResEntity;

class ProductListCallback2 implements ResponseListener<ListUserProductResEntity> {
	
	final ProductListFragment2 fragment;
	ProductListCallback2(ProductListFragment2 productListFragment) {
		this.fragment = productListFragment;
	}
	
	@Override
	public void onParsed(ListUserProductResEntity response) {
		
	}

	@Override
	public void onSuccess(ListUserProductResEntity response) {
		if (response.isSuccess()) {
			fragment.hasMore = response.has_more_data;
			// A begin offset of 0 means the first page, so the old list is replaced; any other
			// offset appends the new page.
			if (fragment.listRequest.begin == 0) {
				fragment.products.clear();
			}
			if (response.products != null) {
				fragment.products.addAll(response.products);
			}
		} else if (response.isTokenError()) {
			ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
			// On a token error it opens the sign-in screen and finishes the hosting activity.
			fragment.startActivity(new Intent(fragment.getActivity(), SignActivity.class));
			fragment.getActivity().finish();
		} else if ("parameter_error".equals(response.status)) {
			ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
		} else {
			ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
		}
		// These steps run after every branch, error statuses included, so the spinner and footer
		// never stay visible.
		fragment.refreshList();
		fragment.loading = false;
		fragment.loadingHelper.hide();
		fragment.listView.hideLoadView();
	}

	@Override
	public void onError(VolleyError error) {
		// Cleared first, so the retry or a pull-up can call loadProducts again.
		fragment.loading = false;
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
			// Nothing shown yet: retry quietly instead of showing an error
			if (fragment.products.isEmpty()) {
				// Retries the load 2000 ms later through the fragment's retryLoadRunnable;
				// onDestroy removes it from the handler.
				fragment.handler.postDelayed(fragment.retryLoadRunnable, 2000);
			} else {
				ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
				fragment.loading = false;
				fragment.loadingHelper.hide();
			}
		}
	}
}
