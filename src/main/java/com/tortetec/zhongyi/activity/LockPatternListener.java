/*
 * Handles lock-screen pattern input. Each completed pattern is hashed with MD5 (MD5_32) before any
 * comparison. In lockMode 1, a match with appPassword closes the screen. In any other mode it runs
 * a setup flow: an existing password must be matched first, which clears it, and then a new
 * pattern is captured twice into firstPattern and confirmPattern. The boolean result reports
 * whether the input was accepted.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.lockpattern.view.OnPatternListener;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.utils.MathUtils;
import com.tortetec.zhongyi.utils.MathUtils.MD5Type;
import com.tortetec.zhongyi.utils.StringUtils;

/**
 * The pattern listener of {@link LockActivity}
 * 
 */
class LockPatternListener implements OnPatternListener {

    /** The {@link LockActivity} */
    final LockActivity activity;

    /**
     * Create a {@link LockPatternListener} with the specified
     * {@link LockActivity}
     * 
     * @param activity
     *            the {@link LockActivity}
     */
    LockPatternListener(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternTooShort() {
        activity.tipView.setText(R.string.lock_short_hint);
    }

    @Override
    public boolean onPatternComplete(String pattern) {
        boolean result = true;
        // The pattern is doubled before hashing, so an input of "123" is hashed as "123123".
        // appPassword only matches if it was produced the same way.
        pattern = MathUtils.md5(pattern + pattern, MD5Type.MD5_32);
        if (activity.lockMode == 1) {
            if (activity.appPassword.equals(pattern)) {
                activity.finish();
                activity.overridePendingTransition(R.anim.no_move_animation, R.anim.no_move_animation);
            } else {
                activity.tipView.setText(R.string.lock_pass_error_hint);
                result = false;
            }
        } else {
            // With no stored password, the first pattern becomes firstPattern and the view is
            // disabled until rightButton is used. A later pattern must equal firstPattern to be
            // stored as confirmPattern.
            if (StringUtils.isEmpty(activity.appPassword)) {
                if (StringUtils.isEmpty(activity.firstPattern)) {
                    activity.firstPattern = pattern;
                    activity.patternView.setEnabled(false);
                    activity.tipView.setText(R.string.lock_first_save_hint);
                    activity.rightButton.setEnabled(true);
                } else {
                    if (activity.firstPattern.equals(pattern)) {
                        activity.confirmPattern = pattern;
                        activity.tipView.setText(R.string.lock_last_save_hint);
                        activity.rightButton.setEnabled(true);
                        activity.patternView.setEnabled(false);
                    } else {
                        activity.tipView.setText(R.string.lock_pass_error_hint);
                        result = false;
                    }
                }
            } else if (activity.appPassword.equals(pattern)) {
                // Clearing appPassword sends the next completed pattern into the new-pattern
                // branch above. clearPattern resets the view for that entry.
                activity.appPassword = null;
                activity.tipView.setText(R.string.lock_input_password_hint);
                activity.bottomView.setVisibility(View.VISIBLE);
                activity.patternView.clearPattern();
            } else {
                activity.tipView.setText(R.string.lock_pass_error_hint);
                result = false;
            }
        }
        // Returning false marks a rejected pattern, and in every such case the error hint has just
        // been set.
        return result;
    }

}
