/*
 * Receives article-list responses for ArticleListFragment2 and writes the results straight into
 * its articles, hasMore and loading fields, then redraws and stops every loading indicator. On
 * success it either appends a page or, when refreshLayout.a() is true, replaces the whole list. A
 * token error shows a toast and opens SignActivity. Every outcome, including a network error, ends
 * the current load.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.ListArticleResEntity;
import com.tortetec.zhongyi.utils.StringUtils;

class ArticleResponseHandler implements ResponseListener {
	
	final ArticleListFragment2 fragment;
	
	ArticleResponseHandler(ArticleListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object res) {
		handleArticles((ListArticleResEntity) res);
	}

	public void onArticlesReceived(ListArticleResEntity response) {

	}

	/**
	 * When refreshLayout.a() is false, the page is appended and hasMore comes from the response; a
	 * null articles list adds nothing.
	 */
	public void handleArticles(ListArticleResEntity response) {
		if (response.isSuccess()) {
			if (!fragment.refreshLayout.a()) {
				fragment.hasMore = response.has_more_data;
				if (response.articles != null) {
					fragment.articles.addAll(response.articles);
				}
			} else {
				// 下拉刷新时替换整个列表
				fragment.articles.clear();
				// Right after clear() the list is empty, so hasMore is taken from the response
				// here too.
				if (fragment.articles.isEmpty()) {
					fragment.hasMore = response.has_more_data;
				}
				if (response.articles != null) {
					fragment.articles.addAll(response.articles);
				}
			}
		} else if (response.isTokenError()) {
			ZhongYiApplication.getInstance().showToastResource(
					R.string.token_error);
			fragment.startActivity(new Intent(fragment.getActivity(), SignActivity.class));
		}
		fragment.loading = false;
		fragment.refreshList();

		fragment.listView.hideLoadView();
		fragment.loadingView.hide();
		fragment.refreshLayout.setRefreshing(false);
		
		// Pull-to-refresh is turned back on only when listRequest has a blank user_id, while
		// onError turns it back on in every case.
		if(StringUtils.isBlank(fragment.listRequest.user_id)){
			fragment.refreshLayout.setEnabled(true);
		}
	}

	@Override
	public void onError(VolleyError error) {
		fragment.loading = false;

		fragment.listView.hideLoadView();
		fragment.loadingView.hide();
		fragment.refreshLayout.setRefreshing(false);
		fragment.refreshLayout.setEnabled(true);
		ZhongYiApplication.getInstance().showToastResource(
				R.string.refresh_error);
	}

	@Override
	public void onParsed(Object res) {
		onArticlesReceived((ListArticleResEntity) res);
	}

}
