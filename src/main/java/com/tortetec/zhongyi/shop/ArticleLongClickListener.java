/*
 * Opens delete confirmation on a long press of an article, but only when the signed-in user's id
 * equals the fragment's userId; other users and a missing profile get no action.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.ArticleInfo;
import com.tortetec.zhongyi.entity.UserProfile;

class ArticleLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final UserArticleFragment fragment;
	
	ArticleLongClickListener(UserArticleFragment f){
		this.fragment=f;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		UserProfile userProfile = ZhongYiApplication.getInstance().getUserProfile();
		if (userProfile != null && userProfile.user_id.equals(fragment.userId)) {
			ArticleInfo article = (ArticleInfo) parent.getAdapter().getItem(position);
			fragment.confirmDelete(article);
		}	
		// Returns true in every case, so the long press counts as handled.
		return true;
	}
	
}
