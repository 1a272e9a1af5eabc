package com.tortetec.zhongyi.activity;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.SearchShopResEntity;

class SearchByNameCallback implements ResponseListener {

	final SearchByNameActivity activity;
	
	SearchByNameCallback(SearchByNameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object result) {
		handleSearchResult((SearchShopResEntity) result);
	}

	@Override
	public void onParsed(Object result) {
		ignoreResult((SearchShopResEntity) result);
	}
	
	public void ignoreResult(SearchShopResEntity resEntity) {
		
	}
	/**
	 * The list is refreshed on every outcome; when the result fails, activity.shopList keeps its
	 * previous value.
	 */
	public void handleSearchResult(SearchShopResEntity resEntity) {
		activity.loadingHelper.hide();
		if (resEntity.isSuccess()) {
			// The reference is replaced, and SearchByNameAdapter reads activity.shopList on every
			// call, so it must not be null here.
			activity.shopList = resEntity.shops;
		} else if ("parameter_error".equals(resEntity.status)) {
			ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
		} else {
			ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
		}
		activity.refreshList();
	}
	
	/**
	 * A network error hides the loading view, shows a message and refreshes the list.
	 */
	@Override
	public void onError(VolleyError error) {
		activity.loadingHelper.hide();
		ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
		activity.refreshList();
	}

}
