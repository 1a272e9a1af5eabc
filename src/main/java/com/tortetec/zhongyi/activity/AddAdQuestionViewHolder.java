/*
 * Holds the views of one question entry on the add-question screen together with its multi-choice
 * flag, which setMulti keeps in step with the toggle icon and the tip text.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;

class AddAdQuestionViewHolder {
	final AddAdQuetionActivity activity;
	public View view;
	public EditText input;
	public ViewGroup container;
	public ImageView toggleIcon;
	public boolean multi;
	public TextView tipView;
	
	AddAdQuestionViewHolder(AddAdQuetionActivity activity) {
		this.activity = activity;
		this.multi = false;
	}
	
	/**
	 * toggleIcon and tipView must be assigned before this is called, since both branches use them
	 * and the constructor leaves them null.
	 */
	public void setMulti(boolean multi) {
		this.multi = multi;
		if(multi) {
			this.toggleIcon.setImageResource(R.drawable.thumb_on_btn);
			this.tipView.setText(R.string.add_ad_quetion_muti_tip);
		}else {
			this.tipView.setText(R.string.add_ad_quetion_notmuti_tip);
			this.toggleIcon.setImageResource(R.drawable.thumb_off_btn);
		}
	}
}
