/*
 * Handles a failed verify code request on the registration screen by enabling its verify code
 * button again, so another code can be requested.
 */
package com.tortetec.zhongyi.shop;

import com.tortetec.zhongyi.entity.SendVerifyCodeResEntity;
import com.tortetec.zhongyi.holder.VerifyCodeListener;

class RegisterSendCodeCallback implements VerifyCodeListener {

    final RegisterFragment registerFragment;

    RegisterSendCodeCallback(RegisterFragment target) {
        registerFragment = target;
    }

    @Override
    public void onVerifyFailed(SendVerifyCodeResEntity response) {
        registerFragment.verifyCodeButton.setEnabled(true);
    }

}
