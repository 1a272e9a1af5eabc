/*
 * Receives application events for a BaseActivity: the exit action closes the activity, and every
 * other intent goes to its onEventReceived hook for screen-specific handling.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.tortetec.zhongyi.event.EventListener;

/**
 * 广播消息处理
 */
class BroadcastEventReceiver implements EventListener {

    final BaseActivity activity;

    BroadcastEventReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Intent intent) {
        if ("com.tortetec.zhongyi.event.exit".equals(intent.getAction())) {
            activity.finishActivity();
        } else {
            activity.onEventReceived(intent);
        }
    }
}
