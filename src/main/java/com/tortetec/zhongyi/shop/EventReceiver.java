/*
 * Passes every event bus Intent it receives to the owning fragment's onIntentReceived.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;

import com.tortetec.zhongyi.event.EventListener;

class EventReceiver implements EventListener {
    EventReceiver(BaseFragment fragment) {
        this.fragment = fragment;
    }

    final BaseFragment fragment;

    @Override
    public void onEvent(Intent intent) {
        fragment.onIntentReceived(intent);
    }
}
