/*
 * Called when a code request fails; null means a network error.
 */
package com.tortetec.zhongyi.holder;

import com.tortetec.zhongyi.entity.SendVerifyCodeResEntity;

public interface VerifyCodeListener {
    void onVerifyFailed(SendVerifyCodeResEntity resEntity);
}
