/*
 * Click handler on the welcome screen that sends the user to the system wireless settings and then
 * closes WelcomeActivity.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 打开网络设置界面
 */
class OpenNetworkSettingsListener implements View.OnClickListener {
    final WelcomeActivity activity;

    OpenNetworkSettingsListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the system wireless settings screen in a new task.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception ex) {
            // do nothing
        } finally {
            // Runs whether or not the settings screen could be started, so a failed start still
            // closes the welcome screen.
            activity.finish();
        }
    }
}
