/*
 * Handles the reply to the shop edit request from EditShopActivity. Nothing happens at the parse
 * step. On success the loading dialog closes, a fixed pending-review toast appears, an edit-shop
 * action is broadcast and the activity finishes. A token error opens sign-in, and other statuses
 * give parameter or server error toasts.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.EditShopResEntity;
import com.tortetec.zhongyi.event.EventBus;

/**
 * 修改商家信息响应回调接口实现
 *
 */
class EditShopCallback implements ResponseListener {
    final EditShopActivity activity;

    EditShopCallback(EditShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((EditShopResEntity) response);
    }

    @Override
    public void onParsed(Object response) {
        ignoreResult((EditShopResEntity) response);
    }

    public void ignoreResult(EditShopResEntity response) {
    }

    public void handleResult(EditShopResEntity response) {
        activity.loadingDialog.dismiss();
        //操作成功
        if (response.isSuccess()) {
            ZhongYiApplication.getInstance().showToast("修改成功，等待审核");
            EventBus.getInstance().sendAction("com.tortetec.zhongyi.event.edit_shop");
            activity.finish();
        } else if (response.isTokenError()) { //token失效，跳转到用户登录界面
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            Intent intent = new Intent(activity, SignActivity.class);
            activity.startActivity(intent);
        } else if ("parameter_error".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
        } else {
            ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // A network failure uses a shop-specific message rather than the generic network toast
        // used by the other callbacks.
        ZhongYiApplication.getInstance().showToastResource(R.string.add_shop_network_fail);
        activity.loadingDialog.dismiss();
    }

}
