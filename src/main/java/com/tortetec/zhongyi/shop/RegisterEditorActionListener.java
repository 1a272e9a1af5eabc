/*
 * Submits the registration form when the keyboard's Done action fires on the invite code field.
 * Returning true consumes Done, while any other action returns false and keeps its default
 * handling.
 */
package com.tortetec.zhongyi.shop;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {

    final RegisterFragment fragment;

    RegisterEditorActionListener(RegisterFragment target) {
        fragment = target;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.attemptRegister();
            return true;
        }
        return false;
    }

}
