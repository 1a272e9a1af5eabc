/*
 * Sends the user to the system location-source settings screen, then closes the welcome activity.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 打开定位界面
 */
class OpenLocationSettingsListener implements View.OnClickListener {
    final WelcomeActivity activity;

    OpenLocationSettingsListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If the settings screen cannot be opened the exception is swallowed, and the finally
        // block still finishes the welcome activity.
        try {
            activity.startActivity(intent);
        } catch (Exception ex) {
            // do nothing
        } finally {
            activity.finish();
        }
    }
}
