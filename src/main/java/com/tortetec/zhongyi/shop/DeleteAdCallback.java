/*
 * Finishes an ad deletion started by DeleteAdConfirmListener. The ad being deleted is read from
 * ShopAdFragment.pendingDeleteAd, which the confirm listener sets before queuing the request; this
 * callback clears it after an error and after every handled result. onParsed stores the server's
 * bind_gold in the saved profile on success. onSuccess closes the loading dialog and then either
 * removes the ad from the list and redraws it, or shows a toast matching the failure status.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.DeleteAdResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.storage.UserPreferences;

class DeleteAdCallback implements ResponseListener {

    final ShopAdFragment shopFragment;

    DeleteAdCallback(ShopAdFragment target) {
        shopFragment = target;
    }

    @Override
    public void onParsed(Object result) {
        saveGold((DeleteAdResEntity) result);
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((DeleteAdResEntity) response);
    }

    @Override
    public void onError(VolleyError error) {
        shopFragment.loadingDialog.dismiss();
        // Cleared so that the pending ad does not outlive the failed request.
        shopFragment.pendingDeleteAd = null;
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }

    public void saveGold(DeleteAdResEntity response) {
        if (response.isSuccess()) {
            UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
            profile.bind_gold = response.bind_gold;
            UserPreferences userPref = new UserPreferences(ZhongYiApplication.getInstance());
            userPref.saveProfile(profile);
        }
    }

    public void handleResult(DeleteAdResEntity response) {

        shopFragment.loadingDialog.dismiss();
        if (response.isSuccess()) {
            // The toast includes the gold returned for the deleted ad, taken from return_gold.
            ZhongYiApplication.getInstance().showToast(
                    shopFragment.getString(R.string.ad_delete_success,
                            String.valueOf(response.return_gold)));
            // Removes the AD stored in pendingDeleteAd, matched by ArrayList.remove through
            // equals. refreshAdList then redraws the list and shows the empty message if that was
            // the last ad.
            shopFragment.ads.remove(shopFragment.pendingDeleteAd);
            shopFragment.refreshAdList();
        } else if (response.isTokenError()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            shopFragment.startActivity(new Intent(shopFragment.getActivity(), SignActivity.class));
        } else if ("password_error".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(
                    R.string.user_validation_password_error);
        } else if ("parameter_error".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
        } else if ("permission_error".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.permission_error);
        } else {
            ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }

        // Reset on every path, success or failure, so the next deletion starts with no pending ad.
        shopFragment.pendingDeleteAd = null;
    }

}
