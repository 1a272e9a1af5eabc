/*
 * Deletes one picture entry. Its view is dropped from the activity's itemViews list and its
 * content layout, and its Pic is dropped from the pics list, so all three stay in step.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.entity.AddAdReqEntity;

class PicDeleteClickListener implements View.OnClickListener {
	final AddAdPictureActivity activity;
	final View view;
	final AddAdReqEntity.Pic pic;

	PicDeleteClickListener(AddAdPictureActivity activity, View view, AddAdReqEntity.Pic pic) {
		this.activity = activity;
		this.view = view;
		this.pic = pic;
	}

	@Override
	public void onClick(View v) {
		activity.itemViews.remove(view);
		activity.contentLayout.removeView(view);
		activity.pics.remove(pic);
	}
}
