/*
 * Undoes the lock that requestVerifyCode applies once a code request fails. The phone field and
 * the code button become usable again, and the button text returns to verify_code_get.
 */
package com.tortetec.zhongyi.shop;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.SendVerifyCodeResEntity;
import com.tortetec.zhongyi.holder.VerifyCodeListener;

class ForgetPasswordVerifyCodeListener implements VerifyCodeListener {

	final ForgetPasswordFragment fragment;

	ForgetPasswordVerifyCodeListener(ForgetPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onVerifyFailed(SendVerifyCodeResEntity object) {
		fragment.phoneInput.setEnabled(true);
		fragment.getVerifyCodeButton.setEnabled(true);
		fragment.getVerifyCodeButton.setText(R.string.verify_code_get);
	}
}
