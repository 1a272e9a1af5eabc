/*
 * Holds one TextView and one ImageView, filled in by the caller, plus the AdQuestionFragment
 * passed to its constructor.
 */
package com.tortetec.zhongyi.shop;

import android.widget.ImageView;
import android.widget.TextView;

class OptionViewHolder {

	final AdQuestionFragment fragment;
	public TextView textView;
	public ImageView imageView;

	OptionViewHolder(AdQuestionFragment adQuestionFragment) {
		this.fragment = adQuestionFragment;
	}
}
