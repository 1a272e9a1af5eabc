package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.view.View;

import com.tortetec.zhongyi.entity.AdEntity;
import com.tortetec.zhongyi.holder.RemoteLogger;
import com.tortetec.zhongyi.model.AdInfo;

/**
 * The click listener of advertises in MainActivity
 * 
 */
class MainAdClickListener implements View.OnClickListener {

    /** The {@link MainActivity} */
    final MainActivity activity;
    /** The {@link AdEntity}, used to transport data */
    final AdEntity adEntity;

    /**
     * Create a {@link MainAdClickListener} with the specified
     * {@link MainActivity} and {@link AdEntity}
     * 
     * @param activity
     *            the {@link MainActivity}
     * @param adEntity
     *            the {@link AdEntity}
     */
    MainAdClickListener(MainActivity activity, AdEntity adEntity) {
        this.activity = activity;
        this.adEntity = adEntity;
    }

    @Override
    public void onClick(View v) {
        // The ad is wrapped in an AdInfo under "serializable_extra_adinfo" for AdInfoActivity. The
        // ad id is logged after the start call.
        Intent intent = new Intent(activity, AdInfoActivity.class);
        intent.putExtra("serializable_extra_adinfo", new AdInfo(adEntity));
        activity.startActivity(intent);
        RemoteLogger.info(adEntity.ad_id);
    }

}
