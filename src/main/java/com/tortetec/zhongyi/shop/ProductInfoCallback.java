/*
 * Handles the product lookup started by a banner tap. A found product is opened through the
 * fragment, and a token error sends the user to sign in. Every other outcome only shows a toast.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.GetProductInfoResEntity;

class ProductInfoCallback implements ResponseListener<GetProductInfoResEntity> {
    final ProductListFragment fragment;

    ProductInfoCallback(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(GetProductInfoResEntity response) {
        if (response.isSuccess()) {
            fragment.openProductInfo(response.product);
        } else if (response.isTokenError()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            // Finishing the hosting activity removes it from the back stack, so leaving the
            // sign-in screen does not return here.
            fragment.startActivity(new Intent(fragment.getActivity(), SignActivity.class));
            fragment.getActivity().finish();
        } else if ("not_exits".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.user_message_product_not_exits);
        } else {
            ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }

    @Override
    public void onParsed(GetProductInfoResEntity response) {
    }

    @Override
    public void onError(VolleyError error) {
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }
}
