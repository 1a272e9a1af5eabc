/*
 * Opens one ad picture in a photo dialog through the fragment's image loader. Taps are ignored
 * while the question panel is visible.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.dialog.PhotoViewDialog;

class PicClickListener implements View.OnClickListener {

	final String picUrl;
	final TaskDetailFragment taskFragment;
	
	PicClickListener(TaskDetailFragment taskFragment,String picUrl) {
		this.taskFragment = taskFragment;
		this.picUrl = picUrl;
	}
	
	@Override
	public void onClick(View view) {
		if (taskFragment.questionLayout.getVisibility() != View.VISIBLE) {
			PhotoViewDialog photoDialog = new PhotoViewDialog(taskFragment.getActivity());
			photoDialog.showImage(taskFragment.imageLoader, picUrl);
		}
	}

}
