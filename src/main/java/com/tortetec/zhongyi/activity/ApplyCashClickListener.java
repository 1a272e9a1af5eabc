/*
 * Submits a withdrawal from ApplyCashActivity. With no signed-in profile the user is sent to
 * SignActivity. Otherwise the typed account must look like a phone number or an email, and then a
 * WithdrawReqEntity is built and a WithdrawRequest is queued whose reply goes to a new
 * ApplyCashResultCallback.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.WithdrawRequest;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.entity.WithdrawReqEntity;
import com.tortetec.zhongyi.utils.MathUtils;
import com.tortetec.zhongyi.utils.StringUtils;

class ApplyCashClickListener implements View.OnClickListener {
	
	final ApplyCashActivity activity;
	
	ApplyCashClickListener(ApplyCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View button) {
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		if (profile == null) {
			this.activity.startActivity(new Intent(this.activity, SignActivity.class));
			return;
		}
		// Both inputs are trimmed, so surrounding spaces never reach the account check or the
		// hash.
		String alipayNo = this.activity.alipayInput.getText().toString().trim();
		String password = this.activity.passwordInput.getText().toString().trim();
		if (!StringUtils.isPhoneNumber(alipayNo) && !StringUtils.isEmail(alipayNo)) {
			ZhongYiApplication.getInstance().showToastResource(R.string.alipayno_error);
		} else {
			WithdrawReqEntity requestEntity = new WithdrawReqEntity();
			requestEntity.token = profile.token;
			// The password is sent only as its MD5 digest in the MD5_32 form.
			requestEntity.login_password = MathUtils.md5(password, MathUtils.MD5Type.MD5_32);
			requestEntity.withdrawals_account = alipayNo;
			// The amount sent is withdrawCount times 100, as text: a withdrawCount of 5 becomes
			// "500".
			requestEntity.withdrawals_gold = String.valueOf(this.activity.withdrawCount * 100);
			// The account type is set to 1 on every request built here.
			requestEntity.withdrawals_account_type = 1;
			
			// The progress dialog is created on the first submit and reused after that.
			if (this.activity.loadingDialog == null) {
				this.activity.loadingDialog = new LineProgressDialog(this.activity);
			}
			this.activity.loadingDialog.show();
			WithdrawRequest request = new WithdrawRequest(new ApplyCashResultCallback(this.activity), requestEntity);
			this.activity.requestManager.add(request);
		}
	}
}
