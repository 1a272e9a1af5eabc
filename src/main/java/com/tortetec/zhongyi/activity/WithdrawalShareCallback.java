/*
 * Handles the server reply after a withdrawal record was shared. onParsed writes the returned gold
 * into the activity's user profile and saves it when the reply succeeds. onSuccess hides the
 * loading view, restyles the last tapped row as already shared, and maps the repeat,
 * not-withdrawn, server, parameter and token statuses to toasts. The row views it restyles are
 * stored on the activity by WithdrawalShareClickListener before the share dialog opens.
 */
package com.tortetec.zhongyi.activity;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.WithdrawalShareResEntity;
import com.tortetec.zhongyi.storage.UserPreferences;

/**
 * 分享成功回调
 */
class WithdrawalShareCallback implements ResponseListener {
    final WithdrawalRecordActivity activity;

    WithdrawalShareCallback(WithdrawalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleShareResult((WithdrawalShareResEntity) response);
    }

    @Override
    public void onParsed(Object response) {
        updateUserGold((WithdrawalShareResEntity) response);
    }

    public void updateUserGold(WithdrawalShareResEntity responseEntity) {
        if (responseEntity.isSuccess()) {

            // Only gold is replaced; the other profile fields keep their values when it is saved.
            activity.userProfile.gold = responseEntity.gold;
            UserPreferences userPreferences = new UserPreferences(ZhongYiApplication.getInstance());
            userPreferences.saveProfile(activity.userProfile);
        }
    }

    public void handleShareResult(WithdrawalShareResEntity responseEntity) {
        activity.loadingHelper.hide();

        if (responseEntity.isSuccess()) {
            // shareStateView and makeMoneyStateView refer to the last row whose share button was
            // tapped.
            activity.shareStateView.setBackgroundResource(0);
            activity.shareStateView.setText(activity.getString(R.string.after_bravery));
            activity.shareStateView.setTextColor(activity.getResources().getColor(R.color.bravery_grey_color));
            activity.makeMoneyStateView.setTextColor(activity.getResources().getColor(R.color.bravery_yellow_color));
            // These settings match the adapter's already-shared branch, plus the grey text color
            // set here.
            activity.shareStateView.setPadding(0, 0, 10, 0);
        }

        // The switch runs after the success restyle, and success or any unlisted status shows no
        // toast.
        switch (responseEntity.status) {
            case "repeat_error":
                ZhongYiApplication.getInstance().showToastResource(R.string.already_bravery);
                break;
            case "not_withdrawals":
                ZhongYiApplication.getInstance().showToastResource(R.string.applycash_fail);
                break;
            case "server_error":
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
                break;
            case "parameter_error":
                ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
                break;
            case "token_error":
                ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
                break;
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Like the success path, this hides the loading view.
        activity.loadingHelper.hide();
        ZhongYiApplication.getInstance().showToast(activity.getString(R.string.network_close_msg));
    }
}
