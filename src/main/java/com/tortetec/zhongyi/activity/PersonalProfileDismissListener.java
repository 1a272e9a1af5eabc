/*
 * Finishes the profile screen when the gold reward dialog closes, so the screen stays until the
 * user dismisses the reward.
 */
package com.tortetec.zhongyi.activity;

import android.content.DialogInterface;

class PersonalProfileDismissListener implements DialogInterface.OnDismissListener {
    final PersonalProfileCallback callback;

    PersonalProfileDismissListener(PersonalProfileCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.activity.finish();
    }
}
