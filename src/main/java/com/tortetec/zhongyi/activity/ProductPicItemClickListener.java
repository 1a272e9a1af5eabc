/*
 * Handles taps on the product picture grid. A tap on a picture asks the activity to confirm
 * deleting it. A tap on the trailing add cell opens the photo dialog, unless ten pictures are
 * already picked.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.dialog.PhotoDialog;

class ProductPicItemClickListener implements AdapterView.OnItemClickListener {
	final AddProductActivity activity;
	
	ProductPicItemClickListener(AddProductActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// picPaths must be non-null here, even though the grid adapter allows a null list.
		if(this.activity.picPaths.size() > position) {
			this.activity.confirmDeletePic(position);
		} else {
			// With ten paths the add cell shows the max-pictures toast, and with nine the dialog
			// still opens.
			if(this.activity.picPaths.size() >= 10) {
				ZhongYiApplication.getInstance().showToast(this.activity.getString(R.string.max_pic_msg, String.valueOf(10)));
				return;
			}
			
			// The dialog is created once and reused, and its left button is set again on every
			// open.
			if (this.activity.photoPickerDialog == null) {
				this.activity.photoPickerDialog = new PhotoDialog(this.activity, this.activity.imageActionDialogListener);
			}
			// 设置对话框
			this.activity.photoPickerDialog.setLeftButton(this.activity.getString(R.string.cancel_btn), null);
			this.activity.photoPickerDialog.show();
		}
	}
	
}
