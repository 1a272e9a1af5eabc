/*
 * Receives the delete-shop reply. On success the pending shop is removed from the fragment's list
 * and the list is redrawn. The password, parameter and permission statuses each get their own
 * toast, and any other status shows a server error. Every outcome closes the progress dialog and
 * clears pendingShop.
 */
package com.tortetec.zhongyi.shop;

import android.util.Log;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.DeleteShopResEntity;

class ShopDeleteResponseListener implements ResponseListener<DeleteShopResEntity> {
    final ShopFragment fragment;

    ShopDeleteResponseListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParsed(DeleteShopResEntity response) {}

    @Override
    public void onSuccess(DeleteShopResEntity response) {
        // Closes the dialog opened by the password listener before any status is handled.
        fragment.progressDialog.dismiss();
        if (response.isSuccess()) {
            ZhongYiApplication.getInstance().showToastResource(
                    R.string.user_article_delete_success);
            // Removes the shop by object, which needs pendingShop still set; it is cleared only
            // after this step.
            fragment.shops.remove(fragment.pendingShop);
            fragment.refreshShopList();
        } else if ("password_error".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(
                    R.string.user_validation_password_error);
        } else if ("parameter_error".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(
                    R.string.parameter_error);
        } else if ("permission_error".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(
                    R.string.permission_error);
        } else {
            ZhongYiApplication.getInstance().showToastResource(
                    R.string.server_error);
        }
        // Cleared on every status, so a later reply cannot reuse an old shop.
        fragment.pendingShop = null;

    }

    @Override
    public void onError(VolleyError e) {
        Log.d("error", e.toString());
        fragment.pendingShop = null;
        fragment.progressDialog.dismiss();
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }

}
