/*
 * Handles the server reply to a request to follow the shop shown by an AdInfoActivity. At the
 * parse step, a successful reply adds the shop id to the app-wide user profile, saves that profile
 * and sends an add-attention action. At the success step, the loading dialog closes and the
 * top-right button switches to its cancel label with a toast naming the shop; otherwise an error
 * toast appears. Both steps read shop_info from the activity's adInfo, so it must be loaded before
 * the request is sent.
 */
package com.tortetec.zhongyi.activity;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.AttentionResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.storage.UserPreferences;

class AdInfoAttentionCallback implements ResponseListener {
    final AdInfoActivity activity;

    AdInfoAttentionCallback(AdInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((AttentionResEntity) response);
    }

    @Override
    public void onParsed(Object response) {
        saveAttention((AttentionResEntity) response);
    }

    // 关注成功后保存用户资料并发送关注事件
    public void saveAttention(AttentionResEntity result) {
        if (result.isSuccess()) {
            UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
            // The shop id is added to the profile object held by the application, and that same
            // object is then saved, so the in-memory profile and the stored one both include the
            // followed shop.
            profile.attentionStore(activity.adInfo.shop_info.shop_id);
            new UserPreferences(ZhongYiApplication.getInstance()).saveProfile(profile);
            EventBus.getInstance().sendAction("com.tortetec.zhongyi.event.event_add_attention");
        }
    }

    /**
     * Any status other than success or parameter_error, including a token error, falls through to
     * the generic server error toast.
     */
    public void handleResult(AttentionResEntity result) {
        activity.loadingDialog.dismiss();
        if (result.isSuccess()) {
            activity.topRightButton.setText(R.string.cancel_attention);
            ZhongYiApplication.getInstance().showToast(activity.getString(R.string.attention_success, activity.adInfo.shop_info.shop_name));
        } else if ("parameter_error".equals(result.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
        } else {
            ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // A network failure also dismisses the loading dialog, so the dialog does not stay up
        // after a failed request.
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
        activity.loadingDialog.dismiss();
    }

}
