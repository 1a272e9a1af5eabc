/*
 * Handles the reply to an ad-detail request from UserMessageActivity. The progress dialog is
 * dismissed first. On success the ad is stored in the activity's adCache under its ad_id, and
 * openAdInfo then shows it. On failure a toast is chosen by status; a token error also opens
 * SignActivity and finishes the message screen, and a network error shows a generic toast.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.GetAdInfoResEntity;

class UserMessageAdCallback implements ResponseListener {

    final UserMessageActivity activity;

    UserMessageAdCallback(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleAdInfo((GetAdInfoResEntity) response);
    }

    @Override
    public void onParsed(Object response) {
        onAdInfoLoaded((GetAdInfoResEntity) response);
    }

    public void onAdInfoLoaded(GetAdInfoResEntity response) {
    }

    public void handleAdInfo(GetAdInfoResEntity response) {
        activity.progressDialog.dismiss();

        if (response.isSuccess()) {
            // Stored before openAdInfo runs, keyed by the ad's own ad_id.
            activity.adCache.put(response.ad.ad_id, response.ad);
            activity.openAdInfo(response.ad);
        } else {

            // 校验登录是否过期
            if (response.isTokenError()) {
                ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
                activity.startActivity(new Intent(activity, SignActivity.class));

                // Finishing removes the message screen from the back stack, so leaving the sign-in
                // screen does not return to it.
                activity.finish();
            } else if ("not_exits".equals(response.status)){
                ZhongYiApplication.getInstance().showToastResource(R.string.user_message_ad_not_exits);
            } else {
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
            }
        }
    }

    @Override
    public void onError(VolleyError vE) {
        activity.progressDialog.dismiss();

        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }
}
