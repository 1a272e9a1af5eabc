/*
 * Opens ShopAdActivity for the tapped shop, passing the ShopInfo object under "shop_info".
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.activity.ShopAdActivity;
import com.tortetec.zhongyi.entity.ShopInfo;

class ShopItemClickListener implements AdapterView.OnItemClickListener {

    final AttentionShopFragment fragment;

    ShopItemClickListener(AttentionShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The AdapterView's adapter is a HeaderViewListAdapter, because a header was added, and it
        // takes the header off the position. Example: position 1 gives shops.get(0).
        ShopInfo shop = (ShopInfo) adapter.getAdapter().getItem(position);
        Intent intent = new Intent(fragment.getActivity(), ShopAdActivity.class);
        intent.putExtra("shop_info", shop);
        fragment.startActivity(intent);
    }
}
