/*
 * Forwards ShareSDK user-info results for LoginFragment to its handler instead of acting on them
 * directly. Completion posts message 3 with the platform name and user info, an error posts 2, and
 * a cancel posts 1.
 */
package com.tortetec.zhongyi.shop;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class PlatformLoginListener implements PlatformActionListener {

	final LoginFragment loginFragment;
	
	PlatformLoginListener(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> userInfo) {
		// Only the user-info action is forwarded; other platform actions are ignored.
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = 3;
			Object[] obj = new Object[2];
			obj[0] = platform.getName();
			obj[1] = userInfo;
			msg.obj = obj;
			loginFragment.handler.sendMessage(msg);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		if (action == Platform.ACTION_USER_INFOR) {
			loginFragment.handler.sendEmptyMessage(2);
		}
		// The stack trace is printed for every action, not only user info.
		throwable.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			loginFragment.handler.sendEmptyMessage(1);
		}
	}
}
