package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.holder.UpdateHelper;
import com.tortetec.zhongyi.model.VersionInfo;
import com.tortetec.zhongyi.storage.AppPreferences;

/**
 * The click listener of update in version coming dialog
 * 
 */
class VersionUpdateClickListener implements View.OnClickListener {

    /** The {@link VersionCheckTask} */
    final VersionCheckTask task;
    /** The {@link VersionInfo} */
    final VersionInfo info;
    /** The {@link AppPreferences} */
    final AppPreferences preferences;

    /**
     * Create a {@link VersionUpdateClickListener} with the specified
     * {@link VersionCheckTask}, {@link VersionInfo} and {@link AppPreferences}
     * 
     * @param task
     *            the {@link VersionCheckTask}
     * @param info
     *            the {@link VersionInfo}
     * @param preferences
     *            the {@link AppPreferences}
     */
    VersionUpdateClickListener(VersionCheckTask task, VersionInfo info, AppPreferences preferences) {
        this.task = task;
        this.info = info;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        String url = info.url;
        if (!(url.toLowerCase().startsWith("http:") || url.toLowerCase().startsWith("https:"))) {
            url = "http://app.example/" + info.url;
        }
        // The file is named "v" plus version_name plus ".apk", so version_name "2.1" gives
        // "v2.1.apk".
        long id = UpdateHelper.enqueueDownload(ZhongYiApplication.getInstance(), url, task.activity.getString(R.string.app_name), "v"
                + info.version_name + ".apk");
        // The download id is saved so the next check can query its status before offering the
        // update again.
        preferences.setUpdateId(id);
    }

}
