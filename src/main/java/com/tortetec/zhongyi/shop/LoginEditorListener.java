/*
 * Submits the account login when the password field's keyboard reports the Done action.
 */
package com.tortetec.zhongyi.shop;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorListener implements TextView.OnEditorActionListener {
	final LoginFragment loginFragment;
	
	LoginEditorListener(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Other actions return false, so the default editor handling still runs.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			loginFragment.loginWithAccount();
			handled = true;
		}
		return handled;
	}
}
