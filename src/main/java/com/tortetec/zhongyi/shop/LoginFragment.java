/*
 * Signs a user in, either with a username and password or through WeChat, Sina Weibo or QZone via
 * ShareSDK. Both paths queue a request on a RequestManager tagged sign. The response listeners
 * call dismissLoading and finish the activity on success. A platform without valid authorization
 * is first asked for its user info, and the result returns through PlatformLoginListener and the
 * handler before loginThirdParty sends the request. The loggingIn flag, set by showLoadingDialog
 * and cleared by dismissLoading, blocks a second submission while one is pending.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.LoginApi;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.api.ThirdLoginRequest;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.LoginResEntity;
import com.tortetec.zhongyi.entity.ThirdLoginResEntity;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.StringUtils;

public class LoginFragment extends BaseFragment {

    /**
     * One tag shared by both requests and the RequestManager.
     */
    private final String signTag = "sign";

    private LoginApi loginRequest;
    private ThirdLoginRequest thirdLoginRequest;
    /**
     * Package-private so PlatformLoginListener can post platform results to it; it is created in
     * onCreate, so its messages are handled on the main thread whatever thread ShareSDK reports
     * from.
     */
    Handler handler;

    private final int codeOne = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;
    private final String qqTag = "qq";
    private final String sinaTag = "sina";
    private final String wechatTag = "wechat";

    private RequestManager mVolleyHelper;

    private EditText usernameInput;
    private EditText passwordInput;

    private LineProgressDialog loadingDialog;
    /**
     * True from showLoadingDialog until dismissLoading; both login methods return early while it
     * is set.
     */
    private boolean loggingIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handlerCallback and the listeners below are field initializers, already built when
        // onCreate runs.
        handler = new Handler(handlerCallback);
        // ShareSDK is started here, before any getPlatform call, and stopped in onDestroy.
        ShareSDK.initSDK(getActivity());
        loginRequest = new LoginApi(loginCallback);
        thirdLoginRequest = new ThirdLoginRequest(thirdLoginCallback);
        loginRequest.setTag(signTag);
        thirdLoginRequest.setTag(signTag);

        mVolleyHelper = new RequestManager(signTag);
        getActivity().setTitle(R.string.login);
    }

    @Override
    protected void loadArguments() { }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View mainView = inflater.inflate(R.layout.login_layout, null);

        usernameInput = (EditText) mainView.findViewById(R.id.et_username);
        passwordInput = (EditText) mainView.findViewById(R.id.et_password);
        // Done on the password keyboard submits through LoginEditorListener.
        passwordInput.setOnEditorActionListener(editorActionListener);

        // Each id here has a matching branch in onViewClick.
        findClickableView(mainView, R.id.btn_login);
        findClickableView(mainView, R.id.tv_register);
        findClickableView(mainView, R.id.tv_forget_password);
        findClickableView(mainView, R.id.iv_wechat);
        findClickableView(mainView, R.id.iv_sina);
        findClickableView(mainView, R.id.iv_qq);

        return mainView;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceSate) {
        passwordInput.setMaxEms(20);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(getActivity());
        mVolleyHelper.destroy();
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_password:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SignActivity.class);
                intent.putExtra("sign_int_extra_name", 4);
                getActivity().startActivity(intent);
                break;
            case R.id.btn_login:
                loginWithAccount();
                break;
            case R.id.tv_register:
                // fragmentNavigator comes from BaseFragment; the register form replaces this one in
                // fl_content.
                fragmentNavigator.replaceFragment(R.id.fl_content, new RegisterFragment(), false);
                break;
            case R.id.iv_wechat:
                loginWithPlatform(ShareSDK.getPlatform(Wechat.NAME), Wechat.NAME);
                break;
            case R.id.iv_sina:
                loginWithPlatform(ShareSDK.getPlatform(SinaWeibo.NAME), SinaWeibo.NAME);
                break;
            case R.id.iv_qq:
                loginWithPlatform(ShareSDK.getPlatform(QZone.NAME), QZone.NAME);
                break;
        }
    }

    private void loginWithPlatform(Platform platform, String platformName) {
        // A platform already authorized with a stored user id logs in at once; otherwise
        // showUser(null) fetches the user info, and the result reaches loginThirdParty through
        // platformListener and message 3.
        if (platform.isAuthValid() && !StringUtils.isEmpty(platform.getDb().getUserId())) {
            loginThirdParty(platformName);
        } else {
            platform.setPlatformActionListener(platformListener);
            platform.SSOSetting(true);
            platform.showUser(null);
        }
    }

    /**
     * Returns 1 only when the stored gender equals the localized woman string; the man string, an
     * unknown value or null all give 0.
     */
    private int getGenderCode(Platform p) {
        int gender = 0;
        if (getResources().getString(R.string.edit_user_sex_man)
                .equals(p.getDb().getUserGender())) {
            gender = 0;
        } else if (getResources().getString(R.string.edit_user_sex_woman)
                .equals(p.getDb().getUserGender())) {
            gender = 1;
        }
        return gender;
    }

    /**
     * Synchronized and guarded by loggingIn, so a second call while a login is pending returns
     * without sending anything.
     */
    final synchronized void loginThirdParty(String name) {
        if (loggingIn) {
            return;
        }

        // Sets loggingIn before the request is queued, closing the guard at once.
        showLoadingDialog();
        Platform p = ShareSDK.getPlatform(name);
        String loginId = p.getDb().getUserId();

        if (qqTag.equals(qqTag)) {
            loginId += qqTag;
        } else if (sinaTag.equals(sinaTag)) {
            loginId += sinaTag;
        } else if (wechatTag.equals(wechatTag)) {
            loginId += wechatTag;
        }

        String headUrl = p.getDb().getUserIcon();
        String nickname = p.getDb().getUserName();
        int gender = getGenderCode(p);
        // Identity, avatar URL, nickname and gender all come from the platform's local record.
        thirdLoginRequest.setLoginInfo(loginId, headUrl, nickname, gender);
        thirdLoginRequest.setTag(signTag);
        mVolleyHelper.add(thirdLoginRequest);
    }

    final synchronized void loginWithAccount() {
        if (loggingIn) {
            return;
        }
        // Both fields are trimmed. Example: a username of three spaces becomes empty, shows
        // username_null_msg and sends nothing, leaving loggingIn false.
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (username.isEmpty()) {
            ZhongYiApplication.getInstance().showToast(getString(R.string.username_null_msg));
            return;
        }
        if (password.isEmpty()) {
            ZhongYiApplication.getInstance().showToast(getString(R.string.password_null_msg));
            return;
        }

        showLoadingDialog();
        // One LoginApi instance is reused for every attempt, with its credentials overwritten each
        // time.
        loginRequest.setCredentials(username, password);
        loginRequest.setTag(signTag);
        mVolleyHelper.add(loginRequest);
    }

    /**
     * Creates the dialog once and reuses it; show is skipped if the dialog is already visible.
     */
    private void showLoadingDialog() {
        loggingIn = true;
        if (loadingDialog == null) {
            loadingDialog = new LineProgressDialog(getActivity());
            loadingDialog.setMessage(R.string.logining);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Package-private for the callbacks and handler; clears loggingIn even when there is no
     * dialog, so the user can retry after any outcome.
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loggingIn = false;
    }

    /**
     * These listeners are built during construction with this fragment and reach back into its
     * package-private members.
     */
    private PlatformActionListener platformListener
            = new PlatformLoginListener(this);

    private Handler.Callback handlerCallback = new LoginMessageHandler(this);

    TextView.OnEditorActionListener editorActionListener
            = new LoginEditorListener(this);

    ResponseListener<LoginResEntity> loginCallback
            = new LoginCallback(this);

    ResponseListener<ThirdLoginResEntity> thirdLoginCallback
            = new ThirdLoginCallback(this);
}
