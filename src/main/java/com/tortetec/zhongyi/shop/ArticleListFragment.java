/*
 * Adjusts the inherited article list: the request carries no user id and article type -1, and no
 * empty-list text is supplied.
 */
package com.tortetec.zhongyi.shop;

import com.tortetec.zhongyi.entity.ListArticleReqEntity;

public class ArticleListFragment extends ArticleListFragment2 {

	@Override
	protected void configureRequest(ListArticleReqEntity reqEntity) {
		reqEntity.user_id = null;
		reqEntity.article_type = -1;
	}

	@Override
	protected String getEmptyText() {
		return null;
	}
}
