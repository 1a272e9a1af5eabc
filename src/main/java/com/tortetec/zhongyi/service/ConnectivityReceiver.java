package com.tortetec.zhongyi.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortetec.zhongyi.utils.NetworkUtils;

/**
 * On each network change, binds the push alias again (setAlias stops push while offline) and, once
 * online, refreshes the profile. The sticky broadcast delivered on registration does the first
 * binding.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    final EventService owner;

    ConnectivityReceiver(EventService eventService) {
        super();
        this.owner = eventService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on every change, offline too; the profile is requested only when connected, so a
        // later change that comes online requests it.
        owner.setAlias(0);
        if (NetworkUtils.isNetworkAvailable(context)) {
            owner.requestUserProfile();
        }
    }
}
