/*
 * Pull-down refresh callback: a() reloads the article list from offset 0.
 */
package com.tortetec.zhongyi.shop;

class RefreshListener implements com.baoyz.widget.p {

	final ArticleListFragment2 fragment;
	
	RefreshListener(ArticleListFragment2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void a() {
		fragment.loadArticles(0);
	}

}
