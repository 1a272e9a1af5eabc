/*
 * Collects an invite code, a phone number and a verification code to complete registration by
 * binding a phone. The get-code button checks the phone and hands a type-3 code request to
 * VerifyCodePresenter, which shares this screen's RequestManager. The bind button checks phone and
 * code, shows a progress dialog, disables itself and queues PerfectRegisterApi. resetBindButton
 * and onTokenError are package-level, so code outside this class can restore the form or force
 * sign-in. Leaving the screen needs confirmation in a dialog.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.PerfectRegisterApi;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.PerfectRegisterResEntity;
import com.tortetec.zhongyi.entity.SendVerifyCodeReqEntity;
import com.tortetec.zhongyi.holder.VerifyCodeListener;
import com.tortetec.zhongyi.holder.VerifyCodePresenter;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.StringUtils;

/**
 * 完善注册信息
 */
public class PerfectRegisterActivity extends BaseActivity {

	private RequestManager requester;
	private PerfectRegisterApi registerApi;
	private EditText inviteCodeEdit;
	EditText phoneEdit;
	private EditText verifyCodeEdit;
	Button getCodeButton;
	private View bindButton;
	private LineProgressDialog progressDialog;
	private VerifyCodePresenter verifyCodePresenter;

	private final String requestTag = "perfect_register";
	/**
	 * One request object is reused for every code request, and its fields are overwritten on each
	 * send.
	 */
	private SendVerifyCodeReqEntity codeRequest = new SendVerifyCodeReqEntity();

	VerifyCodeListener verifyCodeListener = new PerfectRegisterVerifyCallback(this);
    ResponseListener<PerfectRegisterResEntity> registerCallback = new PerfectRegisterCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayoutWithTopBar(R.layout.perfect_register_layout);
		setTitle(R.string.register_perfect_title);

		requester = new RequestManager(requestTag);
		registerApi = new PerfectRegisterApi(registerCallback);

		inviteCodeEdit = (EditText) findViewById(R.id.et_invite_code);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);
		getCodeButton = (Button) findClickableView(R.id.btn_get_verify_code);
		bindButton = findClickableView(R.id.btn_bind);
		verifyCodePresenter = new VerifyCodePresenter(requester, verifyCodeListener, getCodeButton);

		progressDialog = new LineProgressDialog(this);
		progressDialog.setMessage(R.string.bind_phoneing);
	}

	/**
	 * 完善信息、绑定手机号
	 */
	private synchronized void submitBind(){
		// A disabled bind button means a submission is in flight, so repeat taps return here until
		// resetBindButton enables it again.
		if(!bindButton.isEnabled()){
			return;
		}

		// The invite code is sent as typed, even when empty; only the phone and then the
		// verification code are checked.
		String inviteCode = inviteCodeEdit.getText().toString().trim();
		String mobile = phoneEdit.getText().toString().trim();

		if(!StringUtils.isPhoneNumber(mobile)){
			ZhongYiApplication.getInstance().showToastResource(R.string.bind_phone_null_msg);
		}else {
			String verifyCode = verifyCodeEdit.getText().toString().trim();
			if(StringUtils.isEmpty(verifyCode)){
				ZhongYiApplication.getInstance().showToastResource(R.string.verify_code_null_msg);
			}else {
				progressDialog.show();
				// The button is disabled before queueing, which turns on the in-flight guard at
				// the top of this method.
				bindButton.setEnabled(false);
				registerApi.setRegistrationInfo(inviteCode, mobile, verifyCode);
				requester.add(registerApi);
			}
		}
	}

	/**
	 * 恢复绑定按钮
	 */
	final void resetBindButton(){
		// Undoes both steps taken before queueing in submitBind: hides the dialog and enables the
		// button.
		progressDialog.dismiss();
		bindButton.setEnabled(true);
	}

	/**
	 * Token过期，强制登录
	 */
	final void onTokenError(){
		ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
		Intent intent = new Intent(this, SignActivity.class);
		startActivity(intent);
		// Finishes this screen so that back from sign-in does not return here.
		finish();
	}

	/**
	 * 获取验证码
	 */
	private void sendVerifyCode(){
		String mobile = phoneEdit.getText().toString().trim();
		if(!StringUtils.isPhoneNumber(mobile)){
			ZhongYiApplication.getInstance().showToastResource(R.string.bind_phone_null_msg);
		}else{
			codeRequest.type = 3;
			codeRequest.account = mobile;
			// The phone field and button are locked only when the presenter accepts the request,
			// so the number cannot be edited while a code is on its way.
			if(verifyCodePresenter.requestCode(codeRequest)){
				phoneEdit.setEnabled(false);
				getCodeButton.setText(R.string.verify_code_geting);
				getCodeButton.setEnabled(false);
			}
		}
	}

	@Override
	public void onBackPressed() {
		BaseDialog dialog = new BaseDialog(this);
		dialog.setMessage(R.string.perfect_register_cancel_msg);
		// Cancel has no listener and only closes the dialog; confirm passes to
		// PerfectRegisterCloseListener.
		dialog.setLeftButton(getString(R.string.cancel_btn), null);
		dialog.setRightButton(getString(R.string.ok_btn), new PerfectRegisterCloseListener(this));
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the presenter before destroying the requester it was built with.
		verifyCodePresenter.cancel();
		requester.destroy();
	}

	@Override
	protected void onViewClicked(View view) {
		switch (view.getId()){
			case R.id.btn_get_verify_code:
				//获取验证码
				sendVerifyCode();
				break;
			case R.id.btn_bind:
				submitBind();
				break;
		}
	}
}
