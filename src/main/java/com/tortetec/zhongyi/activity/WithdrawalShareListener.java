/*
 * Reacts to the outcome of the share dialog for a withdrawal record. A completed share shows the
 * loading view and sends a WithdrawalShareRequest with the user's token and the withdrawal id
 * stored by the click listener, and WithdrawalShareCallback handles the reply. A failed share
 * prints the stack trace and shows a toast; a cancelled one does nothing.
 */
package com.tortetec.zhongyi.activity;

import cn.sharesdk.framework.Platform;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.WithdrawalShareRequest;
import com.tortetec.zhongyi.dialog.ShareCallback;
import com.tortetec.zhongyi.entity.WithdrawalShareReqEntity;

import java.util.HashMap;

class WithdrawalShareListener implements ShareCallback {
    final WithdrawalRecordActivity activity;

    WithdrawalShareListener(WithdrawalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {

        //分享成功,向服务获取奖励
        activity.loadingHelper.show();
        WithdrawalShareReqEntity requestEntity = new WithdrawalShareReqEntity();
        requestEntity.token = activity.userProfile.token;
        requestEntity.withdrawals_id = activity.withdrawalsId;

        WithdrawalShareRequest withdrawalShareRequest = new WithdrawalShareRequest(new WithdrawalShareCallback(activity), requestEntity);
        // The request is queued on the activity's requestManager, and the loading view stays up
        // until the callback hides it.
        activity.requestManager.add(withdrawalShareRequest);
    }

    @Override
    public void onShareError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        ZhongYiApplication.getInstance().showToastResource(R.string.share_result_failed_tip);
    }

    @Override
    public void onShareCancel(Platform platform, int i) {
        //取消分享
    }
}
