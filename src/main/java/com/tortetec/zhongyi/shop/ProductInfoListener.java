/*
 * Handles the product detail response that a banner tap requests. Success opens the product screen
 * through the fragment, and each failure shows a toast, with a token error also sending the user
 * to sign-in.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.GetProductInfoResEntity;

class ProductInfoListener implements ResponseListener<GetProductInfoResEntity> {
    final ShopAdFragment2 owner;

    ProductInfoListener(ShopAdFragment2 owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(GetProductInfoResEntity response) {
        onProductInfoLoaded(response);
    }

    @Override
    public void onParsed(GetProductInfoResEntity parsingData) {
        // Parsed data is not used here; the result is handled in onSuccess.
        ignoreResult(parsingData);
    }

    public void ignoreResult(GetProductInfoResEntity product) {
    }

    public void onProductInfoLoaded(GetProductInfoResEntity response) {
        if (response.isSuccess()) {
            owner.openProduct(response.product);
        } else if (response.isTokenError()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            // A token error opens sign-in and then finishes the current activity, so the shop
            // screen is not left open behind it.
            Intent login = new Intent(owner.getActivity(), SignActivity.class);
            owner.startActivity(login);
            owner.getActivity().finish();
        } else if ("not_exits".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.user_message_product_not_exits);
        } else {
            ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }

    @Override
    public void onError(VolleyError err) {
        // 网络错误
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }
}
