package com.tortetec.zhongyi.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sets passwordEmpty while the password field is empty (the flag blocks the confirm button) and
 * refreshes the button.
 */
class PasswordTextWatcher implements TextWatcher {

    final ApplyCashActivity activity;

    PasswordTextWatcher(ApplyCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only empty versus non-empty matters, so a password of only spaces counts as filled and
        // clears the flag.
        activity.passwordEmpty = s.length() == 0;
        // Runs after the flag is written, so the button is refreshed from the new value.
        activity.updateConfirmButton();
    }
}
