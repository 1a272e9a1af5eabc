/*
 * Handles the server reply to a follow-shop request from ProductInfoActivity. onParsed updates the
 * stored profile and onSuccess updates the screen, and each acts only on a successful reply. Both
 * read the shop from activity.productInfo.shopInfo, so it must still point at the followed shop
 * when the reply arrives.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.AttentionResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.storage.UserPreferences;

class AttentionCallback implements ResponseListener {
    final ProductInfoActivity activity;

    AttentionCallback(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleAttentionResult((AttentionResEntity)response);
    }

    @Override
    public void onParsed(Object response) {
        updateLocalProfile((AttentionResEntity) response);
    }

    /**
     * Marks the shop id as followed in the shared cached UserProfile. It then writes the whole
     * profile back through UserPreferences and broadcasts the add-attention action so other
     * listeners can refresh.
     */
    public void updateLocalProfile(AttentionResEntity response) {
        if (response.isSuccess()) {
            UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
            profile.attentionStore(activity.productInfo.shopInfo.shop_id);
            UserPreferences preferences = new UserPreferences(ZhongYiApplication.getInstance());
            preferences.saveProfile(profile);
            EventBus.getInstance().sendAction("com.tortetec.zhongyi.event.event_add_attention");
        }
    }

    /**
     * The progress dialog is dismissed first so every outcome unblocks the screen. Checks run in
     * order: success, token error (opens SignActivity), "parameter_error", then the server error
     * fallback, which also catches a null status.
     */
    public void handleAttentionResult(AttentionResEntity response) {
        activity.progressDialog.dismiss();
        if (response.isSuccess()) {
            ZhongYiApplication.getInstance().showToast(activity.getString(R.string.attention_success, activity.productInfo.shopInfo.shop_name));
            // The button now offers to unfollow, matching the new state.
            activity.topRightButton.setText(R.string.cancel_attention);
        } else if (response.isTokenError()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            activity.startActivity(new Intent(activity, SignActivity.class));
        } else if ("parameter_error".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
        } else {
            ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }

    /**
     * On a network failure the profile is left unchanged; the handler only unblocks the screen and
     * shows the network message.
     */
    @Override
    public void onError(VolleyError error) {
        activity.progressDialog.dismiss();
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }
}
