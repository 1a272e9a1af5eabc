/*
 * Handles a pick in the ad type drop-down. Each of positions 0 to 3 shows the matching label from
 * the ad_type array, sets that same number as the request's ad_type, restarts paging at 0, empties
 * the shown list and asks the fragment to load again.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.dialog.DropDownListener;

class AdTypeSelectListener2 implements DropDownListener {
    final ShopAdFragment2 owner;

    AdTypeSelectListener2(ShopAdFragment2 owner){
        this.owner=owner;
    }

    @Override
    public void onItemSelected(View anchor, int position) {
        switch (position) {
            case 0:
                owner.typeView.setText(owner.getAdTypes()[0]);
                owner.adRequest.ad_type = 0;
                owner.adRequest.begin = 0;
                // Clearing first makes loadAds show the loading overlay, since it does so only for
                // an empty list.
                owner.ads.clear();
                owner.loadAds(owner.adRequest);
                break;
            case 1:
                owner.typeView.setText(owner.getAdTypes()[1]);
                owner.adRequest.ad_type = 1;
                owner.adRequest.begin = 0;
                owner.ads.clear();
                owner.loadAds(owner.adRequest);
                break;
            case 2:
                owner.typeView.setText(owner.getAdTypes()[2]);
                owner.adRequest.ad_type = 2;
                owner.adRequest.begin = 0;
                owner.ads.clear();
                owner.loadAds(owner.adRequest);
                break;
            case 3:
                owner.typeView.setText(owner.getAdTypes()[3]);
                owner.adRequest.ad_type = 3;
                owner.adRequest.begin = 0;
                owner.ads.clear();
                owner.loadAds(owner.adRequest);
                break;
            // Positions outside 0 to 3 fall through to here and change nothing.
            default:
                break;
        }
    }
}
