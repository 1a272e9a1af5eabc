/*
 * Forwards a tap on a row's reply button to the fragment's showReplyDialog, passing the comment
 * captured when the row was last bound.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.entity.GetCommentResEntity;

class CommentReplyClickListener implements View.OnClickListener {

	final CommentAdapter adapter;
	final GetCommentResEntity.Comment comment;

	CommentReplyClickListener(CommentAdapter adapter,
			GetCommentResEntity.Comment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.showReplyDialog(comment);
	}
}
