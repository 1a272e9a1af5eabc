/*
 * Two-step password reset screen. The user first asks for a verification code for a phone number,
 * then sends the phone, code and new password together in one FindPasswordRequest. A
 * VerifyCodePresenter built in createContentView is given the shared "sign" RequestManager,
 * sendCodeCallback and the code button. It is reset in loadArguments and cancelled in
 * onDestroyView. ForgetPasswordVerifyCodeListener unlocks the phone field and code button after a
 * failed code request, and ForgetPasswordCallback re-enables submission after a failed reset.
 */
package com.tortetec.zhongyi.shop;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.FindPasswordResEntity;
import com.tortetec.zhongyi.entity.SendVerifyCodeReqEntity;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.api.FindPasswordRequest;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.utils.StringUtils;
import com.tortetec.zhongyi.holder.VerifyCodeListener;
import com.tortetec.zhongyi.holder.VerifyCodePresenter;

public class ForgetPasswordFragment extends BaseFragment {

	private final String tag = "sign";

	private RequestManager requester;

	private FindPasswordRequest request;

	/**
	 * Package-private so ForgetPasswordVerifyCodeListener can enable this field again after a
	 * failed code request.
	 */
	EditText phoneInput;

	private EditText newPasswordInput;

	private EditText verifyCodeInput;

	/**
	 * Package-private so ForgetPasswordVerifyCodeListener can restore this button's text and
	 * enabled state.
	 */
	Button getVerifyCodeButton;

	private Button submitButton;

	private VerifyCodePresenter verifyCodeController;

	/**
	 * A single entity serves every code request; requestVerifyCode overwrites its type and account
	 * each time.
	 */
	private SendVerifyCodeReqEntity requestEntity = new SendVerifyCodeReqEntity();

	private LineProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here and shared by the reset request and by the VerifyCodePresenter built in
		// createContentView.
		requester = new RequestManager(tag);
		request = new FindPasswordRequest(resultCallback);
		request.setTag(tag);
		getActivity().setTitle(R.string.forget_pass_title);
		progressDialog = new LineProgressDialog(getActivity());
		progressDialog.setMessage(R.string.forget_passing);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		requester.destroy();
	}

	@Override
	protected void loadArguments() {
		// The reset is skipped while no presenter has been built yet.
		if (verifyCodeController != null) {
			verifyCodeController.reset();
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.forget_password_layout, null);
		phoneInput = (EditText) view.findViewById(R.id.et_phone);
		newPasswordInput = (EditText) view.findViewById(R.id.et_new_password);
		verifyCodeInput = (EditText) view.findViewById(R.id.et_verify_code);
		getVerifyCodeButton = (Button) findClickableView(view,
				R.id.btn_get_verify_code);
		submitButton = (Button) findClickableView(view, R.id.btn_forgetpass);
		verifyCodeController = new VerifyCodePresenter(requester,
				sendCodeCallback, getVerifyCodeButton);
		return view;
	}

	@Override
	protected void initViews(View contentView, Bundle savedInstanceState) {
		String pwdHint = getString(R.string.user_password_hint,
				String.valueOf(6),
				String.valueOf(20));
		newPasswordInput.setHint(pwdHint);
		newPasswordInput
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						20) });
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The presenter holds this view's code button, so it is cancelled together with the view.
		verifyCodeController.cancel();
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_verify_code:
			requestVerifyCode();
			break;
		case R.id.btn_forgetpass:
			submit();
			break;

		default:
			break;
		}
	}

	private void requestVerifyCode() {
		String phone = phoneInput.getText().toString().trim();
		if (StringUtils.isPhoneNumber(phone)) {
			requestEntity.type = 1;
			requestEntity.account = phone;
			// The phone field and button are locked only when requestCode accepts the request, so
			// a rejected call leaves them usable.
			if (verifyCodeController.requestCode(requestEntity)) {
				phoneInput.setEnabled(false);
				getVerifyCodeButton.setText(R.string.verify_code_geting);
				getVerifyCodeButton.setEnabled(false);
			}
		} else {
			// 手机格式错误，请重新输入
			ZhongYiApplication.getInstance().showToastResource(
					R.string.bind_phone_null_msg);
		}
	}

	/**
	 * Checks run in order: phone format, then a trimmed password length of 6 to 20, then a
	 * non-empty code. The first failure shows a toast and returns with the button still enabled.
	 * For example, a 5-character password stops here before the code is checked.
	 */
	private synchronized void submit() {
		if (submitButton.isEnabled()) {
			String phone = phoneInput.getText().toString().trim();
			if (!StringUtils.isPhoneNumber(phone)) {
				// 手机格式错误，请重新输入
				ZhongYiApplication.getInstance().showToastResource(
						R.string.bind_phone_null_msg);
				return;
			}
			String password = newPasswordInput.getText().toString().trim();
			if (password.length() < 6
					|| password.length() > 20) {
				String tip = getString(
						R.string.edit_pass_new_password_short_msg,
						String.valueOf(6),
						String.valueOf(20));
				ZhongYiApplication.getInstance().showToast(tip);
				return;
			}
			String verifyCode = verifyCodeInput.getText().toString().trim();
			if (StringUtils.isEmpty(verifyCode)) {
				// 请输入验证码
				ZhongYiApplication.getInstance().showToastResource(
						R.string.verify_code_null_msg);
				return;
			}
			// The button is disabled before the request is queued, so a repeat tap sees isEnabled
			// as false and is ignored until resetSubmitState runs.
			submitButton.setEnabled(false);
			progressDialog.show();
			request.setCredentials(phone, verifyCode, password);
			requester.add(request);
		}
	}

	ResponseListener<FindPasswordResEntity> resultCallback = new ForgetPasswordCallback(
			this);

	/**
	 * Called by ForgetPasswordCallback on failure; on success the activity finishes instead.
	 */
	final void resetSubmitState() {
		submitButton.setEnabled(true);
		progressDialog.dismiss();
	}

	VerifyCodeListener sendCodeCallback = new ForgetPasswordVerifyCodeListener(
			this);
}
