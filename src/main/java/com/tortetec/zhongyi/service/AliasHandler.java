package com.tortetec.zhongyi.service;

import android.os.Handler;
import android.os.Message;

class AliasHandler extends Handler {
    final EventService owner;

    AliasHandler(EventService eventService) {
        super();
        this.owner = eventService;
    }

    @Override
    public void handleMessage(Message msg) {
        // what 1 matches EventService.aliasWhat. A null obj, which comes from having no user id
        // and no device id, is skipped.
        if (msg.what == 1 && msg.obj != null) {
            cn.jpush.android.api.d.a(this.owner.context, msg.obj.toString(),
                    this.owner.aliasCallback);
        }
    }

}
