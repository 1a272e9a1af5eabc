/*
 * Handles a shop search reply on the map search screen. A successful reply with shops shows the
 * map and results, replaces the activity's list contents and opens the sliding list panel. An
 * empty one shows the empty message, and failures show a parameter or server error toast.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.SearchShopResEntity;

class SearchShopCallback implements ResponseListener {

	final SearchShopActivity activity;
	
	SearchShopCallback(SearchShopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object result) {
		showShops((SearchShopResEntity) result);
	}

	@Override
	public void onParsed(Object result) {
		ignoreResult((SearchShopResEntity) result);
	}

	public void ignoreResult(SearchShopResEntity resEntity) {
		
	}
	
	public void showShops(SearchShopResEntity resEntity) {
		activity.loadingHelper.hide();
		if (resEntity.isSuccess()) {
			if (resEntity.shops.size() > 0) {
				activity.mapView.setVisibility(View.VISIBLE);
				activity.showSearchResult(resEntity);
				// The contents are replaced in place, keeping activity.shopList the same object,
				// and then the adapter is told to redraw.
				activity.shopList.clear();
				activity.shopList.addAll(resEntity.shops);
				activity.shopAdapter.notifyDataSetChanged();
				activity.slidingEnabled = true;
				
				// 展开列表面板
				activity.slideArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_down));
				// A zero bottom margin shows the panel fully open, matching the open state that
				// SearchShopDragTouchListener sets on release.
				activity.slidingParams.setMargins(0, 0, 0, 0);
				activity.slidingLayout.setLayoutParams(activity.slidingParams);
				activity.slideArrow.setOnClickListener(activity.arrowClickListener);
			} else {
				activity.emptyMsgView.setVisibility(View.VISIBLE);
			}
		} else if ("parameter_error".equals(resEntity.status)) {
			ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
		} else {
			ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
		}
	}
	
	@Override
	public void onError(VolleyError error) {
		ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
		activity.loadingHelper.hide();
	}

}
