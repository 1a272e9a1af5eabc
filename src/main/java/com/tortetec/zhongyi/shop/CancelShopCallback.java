/*
 * Handles the server reply to a shop unfollow sent by ShopCancelConfirmListener. onParsed passes a
 * successful result into the saved user profile, and onSuccess updates the fragment's list, empty
 * message and toast. Every path closes the waiting dialog and resets selectedShop.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.CancelAttentionResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.storage.UserPreferences;

class CancelShopCallback implements ResponseListener<CancelAttentionResEntity> {

    final AttentionShopFragment fragment;

    CancelShopCallback(AttentionShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CancelAttentionResEntity response) {
        handleCancelResult(response);
    }

    @Override
    public void onParsed(CancelAttentionResEntity response) {
        removeCachedAttention(response);
    }

    /**
     * A successful result updates and saves the user profile only; the list is not changed
     * here.
     */
    public void removeCachedAttention(CancelAttentionResEntity response) {
        if(response.isSuccess()){
            ZhongYiApplication application = ZhongYiApplication.getInstance();
            UserProfile profile = application.getUserProfile();
            // Needs fragment.selectedShop to still be set; handleCancelResult and onError set it
            // to null once they finish.
            profile.cancelAttentionShop(fragment.selectedShop.shop_id);
            new UserPreferences(application).saveProfile(profile);
        }
    }

    public void handleCancelResult(CancelAttentionResEntity response) {
        // Dismissed first, so the dialog never stays open, whatever the result.
        fragment.waitingDialog.dismiss();
        if (response.isSuccess()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.attention_cancel_success_msg);
            // List.remove(Object) removes the first element equal to selectedShop, so the row
            // leaves without a reload.
            fragment.shops.remove(fragment.selectedShop);
            fragment.adapter.notifyDataSetChanged();
        } else {
            // "parameter_error" gets its own message; any other failure status shows the generic
            // server error.
            if ("parameter_error".equals(response.status)) {
                ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
            } else {
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
            }
        }
        // Checked on both branches, so the empty message stays correct after a failed cancel too.
        if (fragment.shops.isEmpty()) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }
        fragment.selectedShop = null;
    }

    @Override
    public void onError(VolleyError error) {
        // On a network error the list and profile are left unchanged.
        fragment.selectedShop = null;
        fragment.waitingDialog.dismiss();
        ZhongYiApplication.getInstance().showToastResource(R.string.refresh_error);
    }
}
