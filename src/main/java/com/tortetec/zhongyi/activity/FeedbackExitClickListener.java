/*
 * Confirms leaving the feedback screen by closing the exit dialog and then finishing
 * FeedBackActivity, without sending anything typed so far.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

class FeedbackExitClickListener implements View.OnClickListener {

    final FeedBackActivity activity;

    FeedbackExitClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
