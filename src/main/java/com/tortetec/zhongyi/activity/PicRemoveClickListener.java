/*
 * Deletes nothing itself. A click only asks the activity to show its delete dialog for the Pic and
 * view captured here.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.entity.AddAdReqEntity;

class PicRemoveClickListener implements View.OnClickListener {
	final AddAdPictureActivity activity;
	final AddAdReqEntity.Pic pic;
	final View view;

	PicRemoveClickListener(AddAdPictureActivity activity, AddAdReqEntity.Pic pic, View view) {
		this.activity = activity;
		this.pic = pic;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		activity.showDeleteDialog(pic, view);
	}
}
