/*
 * Row tap handler for the shop list. A user without a profile is sent to sign-in. Otherwise the
 * shop's status decides the action: 0 opens its ads, 1 shows its request code in a dialog whose
 * confirm button urges the audit, and 3 opens the shop for editing. Any other status does nothing.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.EditShopActivity;
import com.tortetec.zhongyi.activity.ShopAdActivity;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.entity.ShopInfo;

class ShopItemClickListener2 implements AdapterView.OnItemClickListener {
    final ShopFragment fragment;

    ShopItemClickListener2(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (ZhongYiApplication.getInstance().getUserProfile() == null) {
            fragment.startActivity(new Intent(fragment.getActivity(), SignActivity.class));
            return;
        }
        // Reads the shop from the adapter at the tapped position.
        ShopInfo shopInfo = (ShopInfo) parent.getAdapter().getItem(position);
        Intent intent = null;
        switch (shopInfo.status) {
            case 0:
                intent = new Intent(fragment.getActivity(), ShopAdActivity.class);
                // The shop travels as the "shop_info" extra, here and for the edit screen.
                intent.putExtra("shop_info", shopInfo);
                fragment.startActivity(intent);
                break;
            case 1:
                BaseDialog dialog = new BaseDialog(fragment.getActivity());
                dialog.setTitle(R.string.shop_audit_tip_title);
                dialog.setMessage(fragment.getString(R.string.shop_audit_request_code) + shopInfo.request_code);
                dialog.setLeftButton(fragment.getString(R.string.cancel_btn), null);
                // The confirm button urges the audit through a listener that holds this dialog and
                // this shop.
                dialog.setRightButton(fragment.getString(R.string.ok_btn), new UrgeAuditDialogListener(this, dialog, shopInfo));
                dialog.show();
                break;
            case 3:
                intent = new Intent(fragment.getActivity(), EditShopActivity.class);
                intent.putExtra("shop_info", shopInfo);
                fragment.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
