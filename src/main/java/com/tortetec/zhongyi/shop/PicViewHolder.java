/*
 * Holds the image and caption views of one picture row. createPicView builds a fresh holder on
 * each call and fills both fields.
 */
package com.tortetec.zhongyi.shop;

import android.widget.TextView;

import com.tortetec.zhongyi.view.AdaptiveImageView;

class PicViewHolder {

	public AdaptiveImageView picView;
	public TextView descView;
	
	final TaskDetailFragment taskFragment;
	
	PicViewHolder(TaskDetailFragment taskFragment) {
		this.taskFragment = taskFragment;
	}
	
}
