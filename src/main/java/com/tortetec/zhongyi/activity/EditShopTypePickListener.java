/*
 * Applies a shop type chosen in the picker: the numeric type goes into the pending shop edit
 * request and the option's label goes into the activity's type view, keeping the two in step.
 */
package com.tortetec.zhongyi.activity;

import com.tortetec.zhongyi.dialog.ShopTypeSelectCallback;

/**
 * 修改商家信息之商家类型选择回调接口实现
 *
 */
class EditShopTypePickListener implements ShopTypeSelectCallback {
    final EditShopActivity activity;

    EditShopTypePickListener(EditShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShopTypeSelected(String option, int shopType) {
        // 设置对应的商家类型
        activity.shopRequest.shop_type = shopType;
        activity.shopTypeView.setText(option);
    }
}
