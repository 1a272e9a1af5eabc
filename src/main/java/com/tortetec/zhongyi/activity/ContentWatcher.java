package com.tortetec.zhongyi.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps hasContent in step with the feedback content field and refreshes the submit button.
 */
class ContentWatcher implements TextWatcher {

    final FeedBackActivity activity;

    ContentWatcher(FeedBackActivity activity) {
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
        // Any character, whitespace included, counts as content; the flag is written before
        // updateSubmitState reads it.
        activity.hasContent = s.length() > 0;
        activity.updateSubmitState();
    }
}
