/*
 * Bridges LocalBroadcastManager to EventBus: every intent delivered to this receiver is passed
 * unchanged to the owning bus's dispatch.
 */
package com.tortetec.zhongyi.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EventReceiver extends BroadcastReceiver {

	final EventBus eventBus;

	EventReceiver(EventBus eventBus) {
		this.eventBus = eventBus;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		eventBus.dispatch(intent);
	}

}
