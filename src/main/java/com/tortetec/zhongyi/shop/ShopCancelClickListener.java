/*
 * Row button handler that opens the fragment's unfollow dialog for the shop bound to that row.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.entity.ShopInfo;

class ShopCancelClickListener implements View.OnClickListener {

    final ShopAdapter adapter;

    final ShopInfo shop;

    ShopCancelClickListener(ShopAdapter adapter, ShopInfo shop) {
        this.adapter = adapter;
        this.shop = shop;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.showCancelDialog(shop);
    }
}
