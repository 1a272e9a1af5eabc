/*
 * Handles the reply to an unfollow request; it is the counterpart of the follow reply handler. On
 * a successful reply, onParsed removes the shop id from the cached UserProfile, saves it and
 * broadcasts the cancel-attention action. onSuccess dismisses the progress dialog, confirms with
 * the shop name and puts the top-right button back to the follow label.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.CancelAttentionResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.storage.UserPreferences;

class CancelAttentionCallback implements ResponseListener {
    final ProductInfoActivity activity;

    CancelAttentionCallback(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleCancelResult((CancelAttentionResEntity)response);
    }

    @Override
    public void onParsed(Object response) {
        updateLocalProfile((CancelAttentionResEntity) response);
    }


    /**
     * The shop id comes from the product shown, not from the reply, so productInfo.shopInfo must
     * still refer to the unfollowed shop.
     */
    public void updateLocalProfile(CancelAttentionResEntity response) {
        if (response.isSuccess()) {
            UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
            profile.cancelAttentionShop(activity.productInfo.shopInfo.shop_id);
            UserPreferences preferences = new UserPreferences(ZhongYiApplication.getInstance());
            preferences.saveProfile(profile);
            EventBus.getInstance().sendAction("com.tortetec.zhongyi.event.event_cancel_attention");
        }
    }

    /**
     * Failures are checked in order: a token error opens SignActivity, "parameter_error" gets its
     * own text, and everything else, a null status included, shows the server error.
     */
    public void handleCancelResult(CancelAttentionResEntity response) {
        activity.progressDialog.dismiss();
        if (response.isSuccess()) {
            ZhongYiApplication.getInstance().showToast(activity.getString(R.string.cancle_attention_success, activity.productInfo.shopInfo.shop_name));
            activity.topRightButton.setText(R.string.attention);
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
     * Only the dialog is dismissed; the button label and the cached profile stay as they were.
     */
    @Override
    public void onError(VolleyError error) {
        activity.progressDialog.dismiss();
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }
}
