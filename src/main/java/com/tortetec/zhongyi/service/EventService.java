/*
 * Keeps the push alias bound to the current identity and refreshes the cached user profile, as one
 * module inside MainService. start registers a connectivity receiver and pushReceiver and
 * subscribes to the login and logout events, and stop undoes each of these. start must run first,
 * because stop uses the context and requestManager that start sets. setAlias posts the alias id to
 * AliasHandler, which passes it on with aliasCallback. A non-zero result comes back through
 * AliasResultCallback and calls setAlias again. requestUserProfile and ProfileResultListener share
 * the profileRequesting flag.
 */
package com.tortetec.zhongyi.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.GetUserProfileApi;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.GetUserProfileResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.LogUtils;
import com.tortetec.zhongyi.utils.NetworkUtils;

public class EventService extends ServiceModule {

    /**
     * Must equal the what value AliasHandler checks, 1, or posted alias messages are ignored.
     */
    final private int aliasWhat = 1;
    private final String tag = "EventService";
    private RequestManager requestManager;
    /**
     * Set in start from the service; AliasHandler and PushReceiver read it directly.
     */
    Context context;
    final cn.jpush.android.api.f aliasCallback =
            new AliasResultCallback(this);
    private final Handler handler = new AliasHandler(this);
    private final BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    /**
     * True while a profile request is in flight. requestUserProfile sets it under this object's
     * lock, and ProfileResultListener clears it.
     */
    boolean profileRequesting = false;

    @Override
    public void start(Service svc) {
        context = svc;
        requestManager = new RequestManager(tag);

        IntentFilter iff = new IntentFilter();
        iff.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        svc.registerReceiver(connectivityReceiver, iff);

        // A fresh filter means pushReceiver gets only the d.e_2 action, limited by category to
        // this app's package name.
        iff = new IntentFilter();
        iff.addAction(cn.jpush.android.api.d.e_2);
        iff.addCategory(context.getPackageName());
        svc.registerReceiver(pushReceiver, iff);

        // Subscribed after both receivers are registered; onEvent handles exactly these two names.
        subscribe("com.tortetec.zhongyi.event.event_user_login");
        subscribe("com.tortetec.zhongyi.event.event_user_logout");
    }

    @Override
    public void stop() {
        // Runs first, so any queued alias message is removed before the receivers and the request
        // manager are torn down.
        stopJPush();

        unsubscribe("com.tortetec.zhongyi.event.event_user_login");
        unsubscribe("com.tortetec.zhongyi.event.event_user_logout");

        context.unregisterReceiver(connectivityReceiver);
        context.unregisterReceiver(pushReceiver);

        // Called last; requestManager comes from start and is not recreated here.
        requestManager.destroy();
    }

    @Override
    public void onEvent(Intent intent) {
        String action = intent.getAction();
        if ("com.tortetec.zhongyi.event.event_user_login".equals(action) ||
                "com.tortetec.zhongyi.event.event_user_logout".equals(action)) {
            // Both login and logout rebind the alias at once, since the alias switches between
            // user id and device id.
            this.setAlias(0);
        }

    }

    /**
     * Removes queued alias messages, then calls d.c only when d.d reports false.
     */
    private void stopJPush() {
        LogUtils.logError("Stop JPush");
        handler.removeMessages(aliasWhat);
        if (!cn.jpush.android.api.d.d(context)) {
            cn.jpush.android.api.d.c(context);
        }
    }

    // Binds the push alias to the user id, or to the device id when nobody is logged in
    synchronized void setAlias(long delay) {
        // With no network, queued alias messages are dropped and nothing new is posted.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            stopJPush();
            return;
        }
        // d.b runs only when d.d reports true, the reverse of the test in stopJPush.
        if (cn.jpush.android.api.d.d(context)) {
            LogUtils.logError("Start JPush");
            cn.jpush.android.api.d.b(context);
        }
        LogUtils.logError("Set Alias");
        String aliasId;
        UserProfile userProfile = ZhongYiApplication.getInstance().getUserProfile();
        if (userProfile != null) {
            aliasId = userProfile.user_id;
        } else {
            aliasId = ZhongYiApplication.getInstance().getLocalDeviceId();
        }
        // aliasId is null when there is neither a profile nor a device id; AliasHandler then does
        // nothing.
        Message msg = handler.obtainMessage(aliasWhat, aliasId);
        // Example: setAlias(0) from onEvent sends at once, while setAlias(60000) from
        // AliasResultCallback waits 60000 ms. A negative delay also sends at once.
        if (delay <= 0) {
            handler.sendMessage(msg);
        } else {
            handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Runs only while logged in, with at most one request in flight. ProfileResultListener clears
     * profileRequesting in onSuccess and onError.
     */
    final synchronized void requestUserProfile() {
        if (ZhongYiApplication.getInstance().getUserProfile() != null &&
                !profileRequesting) {
            profileRequesting = true;
            // Every request reports to the same profileCallback instance, which is how the flag
            // gets cleared.
            GetUserProfileApi api = new GetUserProfileApi(profileCallback);
            requestManager.add(api);
        }
    }

    /**
     * Initialised when the object is constructed, even though it is declared after the methods, so
     * it exists before start.
     */
    private ResponseListener<GetUserProfileResEntity> profileCallback =
            new ProfileResultListener(this);

    /**
     * Also set at construction time, so start can register it straight away.
     */
    private final BroadcastReceiver pushReceiver = new PushReceiver(this);
}
