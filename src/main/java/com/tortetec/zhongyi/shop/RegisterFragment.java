/*
 * Registration screen where the user enters a phone number, a verify code, a password and an
 * invite code, accepts the agreement, and submits. One RegisterReqEntity is bound once to one
 * RegisterApi in onCreate. attemptRegister validates the fields, fills that entity in place,
 * disables the register button and queues the request, and RegisterCallback re-enables the button
 * through onRegisterFinished. Verify codes are requested through a VerifyCodePresenter built with
 * the views, whose failures RegisterSendCodeCallback handles. All requests carry the sign tag of
 * the RequestManager, which is destroyed in onDestroy.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.LoadWebActivity;
import com.tortetec.zhongyi.api.RegisterApi;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.RegisterReqEntity;
import com.tortetec.zhongyi.entity.RegisterResEntity;
import com.tortetec.zhongyi.entity.SendVerifyCodeReqEntity;
import com.tortetec.zhongyi.holder.VerifyCodeListener;
import com.tortetec.zhongyi.holder.VerifyCodePresenter;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.MathUtils;
import com.tortetec.zhongyi.utils.MathUtils.MD5Type;
import com.tortetec.zhongyi.utils.StringUtils;

public class RegisterFragment extends BaseFragment {

    private EditText phoneEditText;

    private EditText verifyCodeEditText;

    private EditText passwordEditText;

    private EditText inviteCodeEditText;

    private View registerButton;

    /**
     * Package-visible so that RegisterSendCodeCallback can enable it again.
     */
    Button verifyCodeButton;

    private CheckBox agreementCheckBox;

    private LineProgressDialog loadingDialog;

    private RequestManager requestManager;

    private final String signTag = "sign";

    private RegisterApi registerRequest;

    /**
     * Already attached to registerRequest, so each attempt only overwrites its fields instead of
     * building a new request.
     */
    RegisterReqEntity registerReq = new RegisterReqEntity();

    /**
     * The same entity is reused for every verify code request.
     */
    private SendVerifyCodeReqEntity sendVerifyCodeReq = new SendVerifyCodeReqEntity();

    private VerifyCodePresenter verifyCodeLoader;

    VerifyCodeListener sendCodeCallback = new RegisterSendCodeCallback(this);

    TextView.OnEditorActionListener editorActionListener = new RegisterEditorActionListener(this);

    ResponseListener<RegisterResEntity> registerCallback = new RegisterCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestManager = new RequestManager(signTag);

        registerRequest = new RegisterApi(registerCallback);
        // Binds the request entity once; later attempts only change its fields.
        registerRequest.setRequest(registerReq);
        registerRequest.setTag(signTag);

        getActivity().setTitle(R.string.register);
        // Created once here and reused for every registration attempt.
        loadingDialog = new LineProgressDialog(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestManager.destroy();
    }

    @Override
    protected void loadArguments() {
        // Null until createContentView has built the presenter. A presenter left from an earlier
        // view is reset here.
        if (verifyCodeLoader != null) {
            verifyCodeLoader.reset();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View content = inflater.inflate(R.layout.register_layout, null);

        phoneEditText = (EditText) content.findViewById(R.id.et_phone);
        verifyCodeEditText = (EditText) content.findViewById(R.id.et_verify_code);
        passwordEditText = (EditText) content.findViewById(R.id.et_password);
        inviteCodeEditText = (EditText) content.findViewById(R.id.et_invite_code);
        // Only the last field gets the Done handler, so submitting from the keyboard happens
        // there.
        inviteCodeEditText.setOnEditorActionListener(editorActionListener);

        registerButton = findClickableView(content, R.id.btn_register);

        findClickableView(content, R.id.tv_login);

        verifyCodeButton = (Button) findClickableView(content, R.id.btn_get_verify_code);
        // Rebuilt each time the view is created, bound to the new verify code button, the
        // fragment's request manager and the failure callback.
        verifyCodeLoader = new VerifyCodePresenter(requestManager, sendCodeCallback,
                verifyCodeButton);

        agreementCheckBox = (CheckBox) content.findViewById(R.id.cb_agreement);
        findClickableView(content, R.id.tv_agreement);
        return content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the presenter bound to the view being destroyed.
        verifyCodeLoader.cancel();
    }

    @Override
    protected void initViews(View content, Bundle savedInstanceState) {
        // The filter caps typing at 20 characters, matching the upper bound checked in
        // attemptRegister. The hint shows the range 6 to 20.
        passwordEditText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(20)
        });
        String hint = getString(R.string.user_password_hint,
                String.valueOf(6),
                String.valueOf(20));
        passwordEditText.setHint(hint);
    }

    @Override
    protected void onViewClick(View target) {
        switch (target.getId()) {
            case R.id.btn_get_verify_code:
                requestVerifyCode();
                break;
            case R.id.btn_register:
                attemptRegister();
                break;
            case R.id.tv_login:
                // Swaps this fragment for LoginFragment in the fl_content container.
                fragmentNavigator.replaceFragment(R.id.fl_content, new LoginFragment(), false);
                break;
            case R.id.tv_agreement:
                // Opens the user agreement in LoadWebActivity, passing its title and page address
                // as extras.
                Intent intent = new Intent(getActivity(), LoadWebActivity.class);
                intent.putExtra("exta_string_title",
                        getString(R.string.user_agreement_title));
                intent.putExtra("exta_string_url", "http://app.example//explain/agreement.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Validates and submits the form, and is called from the register button and from the Done
     * key. Checks run in the order phone, verify code, password length, then agreement; the first
     * failure shows a toast and stops.
     */
    final synchronized void attemptRegister() {

        // The button stays disabled while a request is in flight, so a second tap or Done press
        // returns here until onRegisterFinished runs.
        if (!registerButton.isEnabled()) {
            return;
        }

        String phoneNumber = phoneEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();

        if (!StringUtils.isPhoneNumber(phoneNumber)) {
            ZhongYiApplication.getInstance().showToastResource(
                    R.string.register_not_phone_number_msg);
            return;
        }

        String verifyCode = verifyCodeEditText.getText().toString().trim();
        if (StringUtils.isEmpty(verifyCode)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.verify_code_null_msg);
            return;
        }

        // Length is checked after trimming: " abc12 " becomes "abc12", which has 5 characters and
        // is rejected. Passwords of 6 to 20 characters pass.
        if (password.length() < 6
                || password.length() > 20) {
            String message = getString(R.string.register_password_short_msg,
                    String.valueOf(6),
                    String.valueOf(20));
            ZhongYiApplication.getInstance().showToast(message);
            return;
        }

        if (!agreementCheckBox.isChecked()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.user_agreement_check_tip);
            return;
        }

        registerReq.phone_number = phoneNumber;
        registerReq.verify_code = verifyCode;
        // The request carries MathUtils.md5 of the password with MD5_32, not the typed text.
        registerReq.login_password = MathUtils.md5(password, MD5Type.MD5_32);
        // The invite code is sent untrimmed and may be empty.
        registerReq.invite_code = inviteCodeEditText.getText().toString();

        loadingDialog.setMessage(R.string.registering);
        loadingDialog.show();

        registerButton.setEnabled(false);

        // 提交注册请求
        requestManager.add(registerRequest);
    }

    /**
     * Called by RegisterCallback after a network error, and after a reply that is handled while
     * the activity is alive.
     */
    final void onRegisterFinished() {
        loadingDialog.dismiss();
        registerButton.setEnabled(true);
    }

    /**
     * Asks for a verify code for the typed phone number. An invalid number shows a toast and sends
     * nothing.
     */
    private void requestVerifyCode() {
        String phoneNumber = phoneEditText.getText().toString().trim();
        if (!StringUtils.isPhoneNumber(phoneNumber)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.bind_phone_null_msg);
            return;
        }

        sendVerifyCodeReq.type = 3;
        sendVerifyCodeReq.account = phoneNumber;
        verifyCodeLoader.requestCode(sendVerifyCodeReq);
    }
}
