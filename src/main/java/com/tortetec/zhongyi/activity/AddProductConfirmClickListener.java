/*
 * Handles the confirm button of the password dialog shown before a product is submitted. An empty
 * password puts an error on the input. Otherwise every picked picture is attached to the
 * activity's productSubmitTask, the product data and password are set, and the task is queued
 * behind a progress dialog.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.utils.StringUtils;

import java.io.File;
import java.util.Iterator;

class AddProductConfirmClickListener implements View.OnClickListener{
	final AddProductActivity productActivity;
	final InputDialog dialog;

	AddProductConfirmClickListener(AddProductActivity addProductActivity, InputDialog dialog) {
		this.productActivity = addProductActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String pwd = this.dialog.getText();
		if(StringUtils.isEmpty(pwd)) {
			this.dialog.getInput().setError(this.productActivity.getString(R.string.user_validation_password_null_tip));
		} else {
			// The dialog closes only once a password is given, so an empty entry keeps it open
			// with the error showing.
			this.dialog.dismiss();
			
			// Files are attached in picPaths order, named image0, image1 and so on; three paths
			// give image0, image1 and image2.
			int imageCount = 0;
			Iterator<String> iterator = this.productActivity.picPaths.iterator();
			while(iterator.hasNext()) {
				String path = iterator.next();
				this.productActivity.productSubmitTask.addFile("image" + imageCount, new File(path));
				imageCount ++;
			}
			
			// The progress dialog is created on the first submit and reused after that.
			if (this.productActivity.loadingDialog == null) {
				this.productActivity.loadingDialog = new LineProgressDialog(this.productActivity);
			}
			this.productActivity.loadingDialog.show();
			this.productActivity.productSubmitTask.setProductAndPassword(this.productActivity.productData, pwd);
			
			this.productActivity.requestManager.add(this.productActivity.productSubmitTask);
		}
	}
}
