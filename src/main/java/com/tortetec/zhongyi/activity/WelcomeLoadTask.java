/*
 * Runs the welcome screen's startup work and decides where to go next. doInBackground uploads the
 * crash log, starts a location thread when the cached location is missing or more than an hour old
 * and a profile thread when a user is stored, joins both, and pads the run to at least two
 * seconds. onPostExecute enters home when a location is now available, and otherwise asks the
 * activity to show its location dialog.
 */
package com.tortetec.zhongyi.activity;

import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.model.LocationInfo;
import com.tortetec.zhongyi.utils.BackgroundTask;
import com.tortetec.zhongyi.utils.CancelSignal;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化数据
 */
class WelcomeLoadTask extends BackgroundTask<Void, Void, LocationInfo> {

    final WelcomeActivity activity;

    WelcomeLoadTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected LocationInfo doInBackground(CancelSignal cancelSignal, Void... params) {
        //上传bug日志
        activity.uploadCrashLog();

        List<Thread> threadList = new ArrayList<>();

        long startTime = System.currentTimeMillis();

        ZhongYiApplication app = ZhongYiApplication.getInstance();

        //得到地理位置坐标
        LocationInfo location = app.getLocationInfo();
        // 地址信息加载时间距现在小于1小时时直接读取已经保存的位置信息, 否则后台加载地址信息
        if (location == null || System.currentTimeMillis() - location.time > 60 * 60 * 1000) {
            Thread thread = new LocationLoadThread(this);
            thread.start();
            threadList.add(thread);
        }

        UserProfile userProfile = app.getUserProfile();
        if (userProfile != null) {
            // 用户已登录, 后台刷新用户资料
            Thread thread = new UserProfileSyncThread(this, userProfile);
            thread.start();
            threadList.add(thread);
        }

        // 等待线程全部完成
        for (Thread thread : threadList) {
            try {
                thread.join();
            } catch (InterruptedException ignored) {
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;

        long welcomeDuration = 2 * 1000;
        // For example, if the work took 700 ms the task sleeps 1300 ms more; if it took 2000 ms or
        // longer, it does not sleep.
        long waiting = welcomeDuration - elapsed;
        if (waiting > 0) {
            try {
                Thread.sleep(waiting);
            } catch (InterruptedException ignored) {
            }
        }

        // The location is read again rather than reusing the earlier value, so one stored during
        // the work above is picked up.
        return app.getLocationInfo();
    }

    @Override
    protected void onPostExecute(LocationInfo locationInfo) {
        // Nothing happens once the activity is finishing.
        if (!activity.isFinishing()) {
            if (locationInfo != null) {
                activity.enterHome();
            } else {
                activity.showLocationDialog();
            }
        }
    }
}
