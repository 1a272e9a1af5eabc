package com.tortetec.zhongyi.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.SearchesStatisticsResEntity;

/**
 * Shows search statistics. Exactly one of the empty, error and list views is visible after a
 * network result; cached results are ignored.
 */
class SearchStatisticsCallback implements ResponseListener {

	final SearchActivity activity;
	
	SearchStatisticsCallback(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object result) {
		SearchesStatisticsResEntity resEntity = (SearchesStatisticsResEntity) result;
		showStatistics(resEntity);
	}

	@Override
	public void onCachedResult(Object result) {
		SearchesStatisticsResEntity resEntity = (SearchesStatisticsResEntity) result;
		onEmpty(resEntity);
	}

	public void onEmpty(SearchesStatisticsResEntity resEntity) {
		
	}
	
	public void showStatistics(SearchesStatisticsResEntity resEntity) {
		activity.loadingView.setVisibility(View.GONE);
		if (resEntity.isSuccess()) {
			// An empty list shows the empty view and leaves the previously stored statistics
			// untouched.
			if (resEntity.search_statistics.size() == 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.statisticsLayout.setVisibility(View.GONE);
			} else {
				activity.emptyView.setVisibility(View.GONE);
				activity.statisticsLayout.setVisibility(View.VISIBLE);
				// Replaces the contents of the activity's list in place instead of swapping the
				// reference, so holders of that list see the update.
				activity.statistics.clear();
				activity.statistics.addAll(resEntity.search_statistics);
				activity.fillStatistics(activity.statistics);
			}
			activity.errorView.setVisibility(View.GONE);
		} else {
			activity.emptyView.setVisibility(View.GONE);
			activity.errorView.setVisibility(View.GONE);
			activity.statisticsLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onError(VolleyError error) {
		activity.loadingView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.GONE);
		activity.errorView.setVisibility(View.VISIBLE);
		activity.statisticsLayout.setVisibility(View.GONE);
		ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
	}

}
