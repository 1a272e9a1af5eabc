package com.tortetec.zhongyi.activity;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.SendVerifyCodeResEntity;
import com.tortetec.zhongyi.holder.VerifyCodeListener;

/**
 * The Callback of new bind and verify phone view
 * 
 */
class PerfectRegisterVerifyCallback implements VerifyCodeListener {

    /** The {@link PerfectRegisterActivity} object */
    final PerfectRegisterActivity activity;

    /**
     * Create a {@link PerfectRegisterVerifyCallback} with the specified
     * {@link PerfectRegisterActivity}
     * 
     * @param activity
     *            the {@link PerfectRegisterActivity}
     */
    PerfectRegisterVerifyCallback(PerfectRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerifyFailed(SendVerifyCodeResEntity resEntity) {
        // A null entity and any non-token failure both re-enable the phone field and the code
        // button, so a new code can be requested. A token error goes to the activity without
        // restoring them here.
        if (resEntity == null) {
            activity.phoneEdit.setEnabled(true);
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setText(R.string.verify_code_get);
        } else if (resEntity.isTokenError()) {
            activity.onTokenError();
        } else {
            activity.phoneEdit.setEnabled(true);
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setText(R.string.verify_code_get);
        }
    }

}
