/*
 * Closes the activity's exit confirmation dialog and leaves the feedback screen open, so the user
 * can keep editing.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

class FeedbackCancelClickListener implements View.OnClickListener {

    final FeedBackActivity activity;

    FeedbackCancelClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
    }
}
