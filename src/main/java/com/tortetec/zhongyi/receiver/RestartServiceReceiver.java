/*
 * Starts MainService again when the broadcast action that MainService schedules in onDestroy
 * arrives; every other action is ignored.
 */
package com.tortetec.zhongyi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortetec.zhongyi.service.MainService;

public class RestartServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("android.action.receiver.restartservice".equals(action)) {
			Intent startSvc = new Intent(context, MainService.class);
			context.startService(startSvc);
		}
	}
}
