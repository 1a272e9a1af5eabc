/*
 * Shows the search screen's hot tags from a search statistics reply, always hiding the progress
 * wheel first. An empty success shows the no-recommend view instead, and a non-empty one copies
 * the tags into activity.hotTags and draws them. A failed status leaves the tag area visible with
 * both message views hidden, and a network error shows the load-failure view and a toast.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.SearchesStatisticsResEntity;

class SearchStatisticsCallback implements ResponseListener {

	final SearchActivity activity;
	
	SearchStatisticsCallback(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object result) {
		showStatistics((SearchesStatisticsResEntity) result);
	}

	@Override
	public void onParsed(Object result) {
		ignoreResult((SearchesStatisticsResEntity) result);
	}

	public void ignoreResult(SearchesStatisticsResEntity resEntity) {
		
	}
	
	public void showStatistics(SearchesStatisticsResEntity resEntity) {
		activity.progressWheel.setVisibility(View.GONE);
		if (resEntity.isSuccess()) {
			if (resEntity.search_statistics.size() == 0) {
				activity.noRecommendView.setVisibility(View.VISIBLE);
				activity.hotTagsLayout.setVisibility(View.GONE);
			} else {
				activity.noRecommendView.setVisibility(View.GONE);
				activity.hotTagsLayout.setVisibility(View.VISIBLE);
				// Cleared and refilled in place, so activity.hotTags stays the same list object
				// between replies.
				activity.hotTags.clear();
				activity.hotTags.addAll(resEntity.search_statistics);
				activity.showHotTags(activity.hotTags);
			}
			activity.loadFailureView.setVisibility(View.GONE);
		} else {
			activity.noRecommendView.setVisibility(View.GONE);
			activity.loadFailureView.setVisibility(View.GONE);
			activity.hotTagsLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onError(VolleyError error) {
		activity.progressWheel.setVisibility(View.GONE);
		activity.noRecommendView.setVisibility(View.GONE);
		activity.loadFailureView.setVisibility(View.VISIBLE);
		activity.hotTagsLayout.setVisibility(View.GONE);
		ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
	}

}
