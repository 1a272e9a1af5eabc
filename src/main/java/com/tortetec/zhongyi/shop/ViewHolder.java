package com.tortetec.zhongyi.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one article row's views; ArticleListAdapter stores it in the row's tag.
 */
class ViewHolder {

	final ArticleListFragment2 fragment;
	ImageView ivHead, ivPic1, ivPic2, ivPic3;
	TextView tvName, tvLevel, tvAnonymous, tvTime, tvContent, tvPraise, tvComment, tvForward;
	View llPics;

	/**
	 * Views start null; whoever inflates the article row assigns them.
	 */
	ViewHolder(ArticleListFragment2 fragment) {
		this.fragment = fragment;
	}
}
