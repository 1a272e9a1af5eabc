package com.tortetec.zhongyi.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sets alipayEmpty while the Alipay account field is empty (the flag blocks the confirm button) and
 * refreshes the button.
 */
class AlipayTextWatcher implements TextWatcher {

    final ApplyCashActivity activity;

    AlipayTextWatcher(ApplyCashActivity activity) {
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
        // Only empty versus non-empty matters, so a field holding only spaces counts as filled and
        // clears the flag.
        activity.alipayEmpty = s.length() == 0;
        // Runs after the flag is written, so the button is refreshed from the new value.
        activity.updateConfirmButton();
    }
}
