/*
 * Handler registered with the shop list's refresh layout; its a() reloads followed shops from
 * offset 0.
 */
package com.tortetec.zhongyi.shop;

class ShopRefreshListener implements com.baoyz.widget.p {

    final AttentionShopFragment fragment;

    ShopRefreshListener(AttentionShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.loadShopPage(0);
    }
}
