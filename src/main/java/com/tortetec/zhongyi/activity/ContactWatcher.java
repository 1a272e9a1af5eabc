/*
 * Runs after every edit of FeedBackActivity's contact field and writes straight into the
 * activity's shared hasContact flag. ContentWatcher sets the sibling flag hasContent on the same
 * activity.
 */
package com.tortetec.zhongyi.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps hasContact in step with the contact field and refreshes the submit button.
 */
class ContactWatcher implements TextWatcher {

    final FeedBackActivity activity;

    ContactWatcher(FeedBackActivity activity) {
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
        // Any single character, even a space, counts as a contact, because the text is not
        // trimmed.
        activity.hasContact = s.length() > 0;
        activity.updateSubmitState();
    }
}
