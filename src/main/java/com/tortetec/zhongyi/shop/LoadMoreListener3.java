/*
 * Pull-up handler that asks the fragment for the next page starting at offset articles.size(); for
 * example, 20 loaded rows request from 20. It returns false and loads nothing when hasMore is
 * false or the list is empty.
 */
package com.tortetec.zhongyi.shop;

import com.tortetec.zhongyi.view.PullUpLoadListener;

class LoadMoreListener3 implements PullUpLoadListener {

	final ArticleListFragment2 fragment;
	
	LoadMoreListener3(ArticleListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean canLoadMore() {
		// 还有更多数据时从当前条数继续加载
		if (fragment.hasMore && fragment.articles.size() > 0) {
			fragment.loadArticles(fragment.articles.size());
			return true;
		} else {
			return false;
		}
	}

}
