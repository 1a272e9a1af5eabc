/*
 * Runs platform login outcomes on the handler's thread. Codes 1 and 2, from cancel and error, only
 * clear the loading state; code 3 starts loginThirdParty with the platform name taken from obj[0].
 */
package com.tortetec.zhongyi.shop;

import android.os.Handler;
import android.os.Message;

class LoginMessageHandler implements Handler.Callback {
	final LoginFragment loginFragment;
	
	LoginMessageHandler(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
    	case 1:
    		loginFragment.dismissLoading();
    		break;
    	case 2:
    		loginFragment.dismissLoading();
    		break;
    	case 3:
    		Object[] obj = (Object[]) msg.obj;
    		String platform = (String) obj[0];
    		loginFragment.loginThirdParty(platform);
    		break;
    	}
		return false;
	}
}
