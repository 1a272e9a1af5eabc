/*
 * Receives the urge-audit reply, closes the progress dialog opened by the dialog listener, and
 * reports the outcome in a toast. The outcomes are success, a parameter error, or a server error
 * for any other status. Network failures show the network message and also close the dialog. No
 * shop data is changed.
 */
package com.tortetec.zhongyi.shop;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.UrgedAuditShopResEntity;

class UrgeAuditResponseListener implements ResponseListener<UrgedAuditShopResEntity> {
    final ShopFragment fragment;

    UrgeAuditResponseListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParsed(UrgedAuditShopResEntity response) {}

    @Override
    public void onSuccess(UrgedAuditShopResEntity response) {
        // Dismissed before any status is checked, so the dialog closes whatever the reply.
        fragment.progressDialog.dismiss();
        if (response.isSuccess()) {
            ZhongYiApplication.getInstance().showToastResource(
                    R.string.add_shop_success_dialog_tip);
        } else if ("parameter_error".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(
                    R.string.parameter_error);
        } else {
            ZhongYiApplication.getInstance().showToastResource(
                    R.string.server_error);
        }
    }

    @Override
    public void onError(VolleyError e) {
        ZhongYiApplication.getInstance().showToastResource(
                R.string.network_close_msg);
        fragment.progressDialog.dismiss();

    }

}
