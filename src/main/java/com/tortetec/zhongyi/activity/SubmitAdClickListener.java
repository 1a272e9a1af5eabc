/*
 * Submits the ad with the password typed into the input dialog. It shows a loading dialog and
 * queues an AddAdApi request that carries the ad data and the picture files.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.AddAdApi;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.AddAdReqEntity;
import com.tortetec.zhongyi.utils.StringUtils;

import java.io.File;

class SubmitAdClickListener implements View.OnClickListener {
	final InputDialog dialog;
	final AddADActivity activity;

	SubmitAdClickListener(AddADActivity activity, InputDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String password = dialog.getText();
		// A blank password sets an error on the input and keeps the dialog open, and nothing is
		// sent.
		if (StringUtils.isBlank(password)) {
			dialog.getInput().setError(
					activity.getString(R.string.user_validation_password_null_tip));
		} else {
			dialog.dismiss();
			// The loading dialog is created on the first submit and reused on later ones.
			if (activity.loadingDialog == null) {
				activity.loadingDialog = new LineProgressDialog(activity);
			}
			activity.loadingDialog.setMessage(R.string.add_ading);
			activity.loadingDialog.show();

			AddAdApi request = new AddAdApi(activity.resultCallback);
			// Each picture's file is attached under its own part name before the data and password
			// are set.
			for (AddAdReqEntity.Pic pic : activity.adRequest.ad_pic_desc) {
				request.addFile(pic.pic_part_name, new File(pic.file));
			}
			request.setDataAndPassword(activity.adRequest, password);
			activity.requestManager.add(request);
		}
	}
}
