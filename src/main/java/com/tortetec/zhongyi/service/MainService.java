/*
 * Android service that runs a fixed list of ServiceModule objects and forwards its lifecycle to
 * them in list order. onCreate builds the list and starts each module, and onStartCommand passes
 * every start request on. onDestroy stops each module, empties the list and sets an alarm that
 * starts the service again through RestartServiceReceiver.
 */
package com.tortetec.zhongyi.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

public class MainService extends Service {
    /**
     * 10000 ms, so the restart alarm fires ten seconds after onDestroy.
     */
    private final long restartDelayMs = 10000;
    private ArrayList<ServiceModule> modules = new ArrayList<ServiceModule>();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service runs only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initModules();
        for (ServiceModule module : modules) {
            module.start(this);
        }
    }

    private void initModules() {
        modules.add(new EventService());
        modules.add(new AuxiliaryServiceModule());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        for (ServiceModule svc : modules) {
            svc.onStartCommand(intent, flags, startId);
        }
        // The return value comes from Service itself; the modules have no say in it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ServiceModule svc : modules) {
            svc.stop();
        }
        modules.clear();

        scheduleRestart();
    }

    // Restarts the service through RestartServiceReceiver after a short delay
    private void scheduleRestart() {
        Intent restartService = new Intent("android.action.receiver.restartservice");
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, restartService, 0);
        //	restartService	:	这个意图最终要激发的广播接收者

        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);

        // RTC_WAKEUP counts in wall-clock time, hence the currentTimeMillis base, and it can wake
        // the device to deliver the broadcast.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + restartDelayMs, pIntent);
    }
}
