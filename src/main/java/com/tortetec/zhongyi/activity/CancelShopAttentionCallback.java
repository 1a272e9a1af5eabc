/*
 * Handles the reply to a request to stop following the shop of the ad shown in AdInfoActivity.
 * onParsed removes the shop from the saved user profile and broadcasts a cancel event, but only
 * when the result succeeds. onSuccess dismisses the loading dialog, sets the top-right button back
 * to the follow label and shows a toast with the shop name, or reports the failure status. onError
 * shows a network message and dismisses the dialog.
 */
package com.tortetec.zhongyi.activity;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.CancelAttentionResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.storage.UserPreferences;

/**
 * 取消关注广告主回调
 */
class CancelShopAttentionCallback implements ResponseListener {

    final AdInfoActivity activity;

    CancelShopAttentionCallback(AdInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        showCancelResult((CancelAttentionResEntity) data);
    }

    @Override
    public void onParsed(Object data) {
        updateLocalProfile((CancelAttentionResEntity) data);
    }

    @Override
    public void onError(VolleyError error) {
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
        activity.loadingDialog.dismiss();
    }

    /**
     * 更新本地数据
     */
    public void updateLocalProfile(CancelAttentionResEntity result) {
        if (result.isSuccess()) {
            ZhongYiApplication application = ZhongYiApplication.getInstance();
            UserProfile profile = application.getUserProfile();
            // The profile is changed in memory and then saved whole, so the cached profile and the
            // preferences agree; other screens learn of the change from the event.
            profile.cancelAttentionShop(activity.adInfo.shop_info.shop_id);
            new UserPreferences(application).saveProfile(profile);
            EventBus.getInstance().sendAction("com.tortetec.zhongyi.event.event_cancel_attention");
        }
    }

    /**
     * 显示取消关注结果
     */
    public void showCancelResult(CancelAttentionResEntity result) {
        activity.loadingDialog.dismiss();
        if (result.isSuccess()) {
            activity.topRightButton.setText(R.string.attention);
            ZhongYiApplication.getInstance().showToast(activity.getString(R.string.cancle_attention_success, activity.adInfo.shop_info.shop_name));
        } else {
            // parameter_error has its own message; every other failure status, a null status
            // included, shows the server error.
            if ("parameter_error".equals(result.status))
                ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
            else
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }
}
