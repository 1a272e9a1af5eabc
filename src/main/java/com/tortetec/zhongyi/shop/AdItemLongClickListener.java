/*
 * Lets the shop owner delete an ad by long-pressing it. The pressed AD is handed to
 * ShopAdFragment.confirmDeleteAd only when the signed-in user's id equals the shop's user_id.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.ListUserShopAdResEntity.AD;
import com.tortetec.zhongyi.entity.UserProfile;

class AdItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ShopAdFragment shopFragment;

    AdItemLongClickListener(ShopAdFragment target) {
        shopFragment = target;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        AD ad = (AD) parent.getAdapter().getItem(position);
        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
        if (profile != null && profile.user_id.equals(shopFragment.shopInfo.user_id)) {
            shopFragment.confirmDeleteAd(ad);
        }
        // Returns true for every long press, owner or not, so the event is always consumed.
        return true;
    }

}
