/*
 * Applies a shop classification pick: updates the label, sets shop_type on the shared request,
 * restarts paging at 0, clears the ads and reloads.
 */
package com.tortetec.zhongyi.shop;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.dialog.ShopTypeSelectCallback;

class ShopTypeSelectListener2 implements ShopTypeSelectCallback {
    final ShopAdFragment2 owner;

    ShopTypeSelectListener2(ShopAdFragment2 owner){
        this.owner = owner;
    }

    @Override
    public void onShopTypeSelected(String shopTypeName, int shopTypeCode) {
        owner.selectedShopType = shopTypeCode;
        // Code -1 shows the all-types label instead of the passed name.
        if (owner.selectedShopType == -1) {
            owner.classificationView.setText(R.string.add_shop_type_all);
        } else {
            owner.classificationView.setText(shopTypeName);
        }
        owner.adRequest.shop_type = owner.selectedShopType;
        owner.adRequest.begin = 0;
        owner.ads.clear();
        owner.loadAds(owner.adRequest);
    }
}
