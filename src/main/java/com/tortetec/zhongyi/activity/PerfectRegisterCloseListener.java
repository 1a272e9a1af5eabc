package com.tortetec.zhongyi.activity;

import android.view.View;

/**
 * The close click listener of {@link PerfectRegisterActivity}
 * 
 */
class PerfectRegisterCloseListener implements View.OnClickListener {

    /** The {@link PerfectRegisterActivity} */
    final PerfectRegisterActivity activity;

    /**
     * Create a {@link PerfectRegisterCloseListener} with the specified
     * {@link PerfectRegisterActivity}
     * 
     * @param activity
     *            the {@link PerfectRegisterActivity}
     */
    PerfectRegisterCloseListener(PerfectRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closing only finishes the activity. It does not send the done event that a successful
        // bind sends.
        activity.finish();
    }

}
