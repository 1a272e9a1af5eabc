/*
 * Long-press handler that offers deletion only for shops with status 1 or 3. Its confirm button
 * leads on to the password dialog.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.entity.ShopInfo;

class ShopItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ShopFragment fragment;

    ShopItemLongClickListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        ShopInfo shopInfo = (ShopInfo) parent.getAdapter().getItem(position);
        // Other statuses get no dialog but still return true, so the long press is consumed and no
        // item click follows.
        if (shopInfo.status != 1 && shopInfo.status != 3) {
            return true;
        }
        BaseDialog dialog = new BaseDialog(fragment.getActivity());
        dialog.setMessage(R.string.delete_shop_tip);
        dialog.setLeftButton(fragment.getString(R.string.cancel_btn), null);
        dialog.setRightButton(fragment.getString(R.string.delete_btn),
                new ShopDeleteClickListener(this, shopInfo));
        dialog.show();
        return true;
    }
}
