/*
 * Callback that AliasHandler passes with the alias. Any non-zero code i makes the owning
 * EventService call setAlias again, and zero only logs.
 */
package com.tortetec.zhongyi.service;

import com.tortetec.zhongyi.utils.LogUtils;

import java.util.Set;

class AliasResultCallback implements cn.jpush.android.api.f {
    final EventService owner;

    AliasResultCallback(EventService eventService) {
        super();
        this.owner = eventService;
    }

    @Override
    public void a(int i, String s, Set<String> tagSet) {
        if (i != 0) {
            // retry in one minute
            this.owner.setAlias(60000L);
        } else {
            LogUtils.logError("Set Alias Success");
        }
    }

}
