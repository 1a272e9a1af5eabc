/*
 * Opens the detail screen for a tapped ad. It wraps the ad entity from the list adapter in an
 * AdInfo, passes it as a serializable extra, starts AdInfoActivity from the owning fragment and
 * then logs the ad id remotely.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.activity.AdInfoActivity;
import com.tortetec.zhongyi.entity.AdEntity;
import com.tortetec.zhongyi.holder.RemoteLogger;
import com.tortetec.zhongyi.model.AdInfo;

class AdItemClickListener2 implements AdapterView.OnItemClickListener{
    final ShopAdFragment2 owner;

    AdItemClickListener2(ShopAdFragment2 owner){
        this.owner = owner;
    }

    @Override
    public synchronized void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent adintent = new Intent(owner.getActivity(), AdInfoActivity.class);
        // Reads the item through parent.getAdapter(), so a position that counts the header row the
        // fragment adds still maps to the right ad.
        AdEntity ad = (AdEntity) parent.getAdapter().getItem(position);
        AdInfo adinfo = new AdInfo(ad);
        adintent.putExtra("serializable_extra_adinfo", adinfo);
        owner.startActivity(adintent);
        RemoteLogger.info(ad.ad_id);
    }
}
