package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.entity.GetCommentResEntity;

/**
 * Opens the fragment's reward dialog for this comment, passing the author's icon URL, which
 * is null when the author has none.
 */
class CommentRewardClickListener implements View.OnClickListener {

	final CommentAdapter adapter;
	final GetCommentResEntity.Comment comment;
	final String iconUrl;

	CommentRewardClickListener(CommentAdapter adapter,
			GetCommentResEntity.Comment comment, String iconUrl) {
		this.adapter = adapter;
		this.comment = comment;
		this.iconUrl = iconUrl;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.showRewardDialog(comment, iconUrl);
	}
}
