/*
 * Submits the password form when the keyboard's Done action fires and consumes that event. Any
 * other action returns false, so the default handling still runs.
 */
package com.tortetec.zhongyi.shop;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditPasswordEditorListener implements TextView.OnEditorActionListener {

	final EditPasswordFragment fragment;

	EditPasswordEditorListener(EditPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean consumed = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			fragment.submit();
			consumed = true;
		}
		return consumed;
	}
}
