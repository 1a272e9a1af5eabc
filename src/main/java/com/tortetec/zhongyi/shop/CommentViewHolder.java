package com.tortetec.zhongyi.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one comment row's views; CommentAdapter stores it in the row's tag.
 */
class CommentViewHolder {

	final CommentFragment fragment;
	ImageView headIcon, pic1, pic2, pic3;
	TextView nameText, levelText, timeText, rewardCountText, contentText, parentText, replyButton, rewardButton;
	View picsLayout;

	/**
	 * Views start null; whoever inflates the comment row assigns them.
	 */
	CommentViewHolder(CommentFragment fragment) {
		this.fragment = fragment;
	}
}
