/*
 * Delete button of the long-press dialog: passes the chosen shop to the fragment, reached through
 * the long-click listener, which then asks for the password.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.entity.ShopInfo;

class ShopDeleteClickListener implements View.OnClickListener {
    final ShopItemLongClickListener longClickListener;
    final ShopInfo shop;

    ShopDeleteClickListener(ShopItemLongClickListener longClickListener, ShopInfo shop) {
        this.longClickListener = longClickListener;
        this.shop = shop;
    }

    @Override
    public void onClick(View v) {
        longClickListener.fragment.confirmDeleteShop(shop);
    }
}
