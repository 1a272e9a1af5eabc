/*
 * Handles the reply for the user's total gold on the user info screen. A success writes sum_gold
 * into the screen's day price text. A token error shows a message and closes the screen, and a
 * "parameter_error" status and any other failure each show their own message. A network error only
 * shows a toast.
 */
package com.tortetec.zhongyi.activity;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.GetChangeTotalResEntity;

class UserGoldCallback implements ResponseListener<GetChangeTotalResEntity> {

    final UserInfoActivity activity;

    UserGoldCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetChangeTotalResEntity object) {
        showGoldResult(object);
    }

    @Override
    public void onParsed(GetChangeTotalResEntity object) {
        // The parse step goes to an empty handler; every status is shown in onSuccess.
        onTotalGoldLoaded(object);
    }

    @Override
    public void onError(VolleyError error) {
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }

    public void onTotalGoldLoaded(GetChangeTotalResEntity object) {

    }

    /**
     * 处理用户总积分返回结果。
     */
    public void showGoldResult(GetChangeTotalResEntity object) {
        // The checks run in order: success, token error, then the literal status string. Any
        // status that matches none of them falls through to the generic server error.
        if (object.isSuccess()) {
            activity.dayPriceText.setText(String.valueOf(object.sum_gold));
        } else if (object.isTokenError()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            // Only finishes this screen on a token error; no sign-in screen is started here.
            activity.finish();
        } else if ("parameter_error".equals(object.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
        } else {
            ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }
}
