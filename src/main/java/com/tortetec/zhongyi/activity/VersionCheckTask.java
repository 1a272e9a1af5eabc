/*
 * Checks for an app update off the main thread through UpdateHelper.checkVersion, then may offer
 * an update dialog with the result. The dialog appears only when all of these hold: a version with
 * a non-blank url came back, the activity is not finishing, and no earlier download recorded in
 * AppPreferences is still in progress. Choosing update passes the version and the preferences to
 * VersionUpdateClickListener, which stores the new download id.
 */
package com.tortetec.zhongyi.activity;

import android.app.DownloadManager;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.holder.UpdateHelper;
import com.tortetec.zhongyi.model.VersionInfo;
import com.tortetec.zhongyi.storage.AppPreferences;
import com.tortetec.zhongyi.utils.BackgroundTask;
import com.tortetec.zhongyi.utils.CancelSignal;
import com.tortetec.zhongyi.utils.StringUtils;

/**
 * The background task of check version update coming
 * 
 */
class VersionCheckTask extends BackgroundTask<Void, Void, VersionInfo> {

    /** The {@link MainActivity} */
    final MainActivity activity;

    /**
     * Create a {@link VersionCheckTask} with the specified {@link MainActivity}
     * 
     * @param activity
     *            the {@link MainActivity}
     */
    VersionCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected VersionInfo doInBackground(CancelSignal signal, Void... params) {
        return UpdateHelper.checkVersion(ZhongYiApplication.getInstance());
    }

    @Override
    protected void onPostExecute(VersionInfo result) {
        if (result == null || activity.isFinishing() || StringUtils.isBlank(result.url)) {
            return;
        }
        AppPreferences preferences = new AppPreferences(ZhongYiApplication.getInstance());
        // The status starts as STATUS_FAILED, so a missing id (-1) is treated like a failed
        // download and the dialog is still offered.
        int status = DownloadManager.STATUS_FAILED;
        long updateId = preferences.getUpdateId(-1L);
        if (updateId != -1L) {
            status = UpdateHelper.getDownloadStatus(ZhongYiApplication.getInstance(), updateId);
        }
        // A pending, running or paused earlier download suppresses the dialog. A failed or
        // completed one allows the prompt to appear again.
        if (status == DownloadManager.STATUS_FAILED || status == DownloadManager.STATUS_SUCCESSFUL) {
            BaseDialog dialog = new BaseDialog(activity);
            dialog.setTitle(activity.getString(R.string.update_dialog_title, result.version_name));
            dialog.setMessage(result.version_desc);
            dialog.setLeftButton(activity.getString(R.string.cancel_btn), null);
            dialog.setRightButton(activity.getString(R.string.update), new VersionUpdateClickListener(this, result, preferences));
            dialog.show();
        }
    }

}
