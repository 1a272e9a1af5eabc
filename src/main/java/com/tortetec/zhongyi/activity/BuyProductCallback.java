/*
 * Handles the reply to a product purchase from ProductInfoActivity. On a successful reply,
 * onParsed overwrites the cached gold balances with the server's values and persists them.
 * onSuccess dismisses the progress dialog and either offers a way to view the new order or maps
 * the failure status to a message.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.entity.BuyProductResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.storage.UserPreferences;

class BuyProductCallback implements ResponseListener {
    final ProductInfoActivity activity;

    BuyProductCallback(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleBuyResult((BuyProductResEntity)response);
    }

    @Override
    public void onParsed(Object response) {
        updateLocalProfile((BuyProductResEntity)response);
    }

    /**
     * Both balances are replaced, not adjusted, so the reply's gold and bind_gold are taken as the
     * new totals.
     */
    public void updateLocalProfile(BuyProductResEntity response) {
        if (response.isSuccess()) {
            UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
            profile.gold = response.gold;
            profile.bind_gold = response.bind_gold;
            UserPreferences preferences = new UserPreferences(ZhongYiApplication.getInstance());
            preferences.saveProfile(profile);
        }
    }

    /**
     * Each status is compared with the constant first, so a null status falls through to the
     * server error message. Checks run in order: success, token error, "password_error",
     * "parameter_error", "product_over_due", "have_shelves", "count_error" (shown as not enough
     * gold), then the fallback.
     */
    public void handleBuyResult(BuyProductResEntity response) {
        activity.progressDialog.dismiss();
        if (response.isSuccess()) {
            // The left button gets only a label and a null listener. The right button, tinted with
            // the blue colour before it is set, opens the order list through
            // SeeOrderClickListener.
            BaseDialog dialog = new BaseDialog(activity);
            dialog.setMessage(R.string.product_buy_success);
            dialog.getRightButton().setTextColor(activity.getResources().getColor(R.color.sgin_blue_color));
            dialog.setLeftButton(activity.getString(R.string.product_buy_success_cancel_btn), null);
            dialog.setRightButton(activity.getString(R.string.product_see_order), new SeeOrderClickListener(this));
            dialog.show();
        } else if (response.isTokenError()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            // A rejected token sends the user to sign in again; the product screen stays
            // underneath.
            activity.startActivity(new Intent(activity, SignActivity.class));
        } else if ("password_error".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.user_validation_password_error);
        } else if ("parameter_error".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
        } else if ("product_over_due".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.product_over_due);
        } else if ("have_shelves".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.product_have_shelves);
        } else if ("count_error".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.product_gold_lack);
        }  else {
            ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }

    /**
     * Here the toast comes before the dismiss; the dialog is closed either way.
     */
    @Override
    public void onError(VolleyError error) {
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
        activity.progressDialog.dismiss();
    }
}
