/*
 * Handles app self-update. checkVersion() fetches version info and returns it only when its code
 * is newer than the installed one. The other static methods wrap the system DownloadManager to
 * queue the package download, poll its status and turn the finished download into a file Uri.
 */
package com.tortetec.zhongyi.holder;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.constant.CommonUtils;
import com.tortetec.zhongyi.model.VersionInfo;
import com.tortetec.zhongyi.utils.FileUtils;
import com.tortetec.zhongyi.utils.IoUtils;

import java.io.File;

/**
 * 程序版本更新助手
 */
public class UpdateHelper {
    /**
     * 检查版本号
     * @return null未找到更新，否则返回最新版本信息。
     */
    public static VersionInfo checkVersion(Context context){
        // A system property can override the URL. The fetch times out after 5000 ms, and a null
        // body means no update.
        byte[] content = IoUtils.httpGet(System.getProperty("zhongyi.update.url", "https://updates.example//android/android_version.txt"),5000);
        if(content!=null){
            try {
                VersionInfo verInfo = JSON.parseObject(new String(content,CommonUtils.UTF8), VersionInfo.class);
                //获取本地版本号
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                // Only a strictly greater version_code counts: remote 12 against installed 12
                // returns null, while 13 returns the info.
                if (verInfo != null && packageInfo != null && verInfo.version_code > packageInfo.versionCode) {
                    return verInfo;
                }
            } catch (Exception e) {
                // Parse or package lookup failures are printed and treated as no update.
                e.printStackTrace();
            }
        }
        return null;
    }

    public static int getDownloadStatus(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId,0);

        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                // Returns the status column of the first matching row, one of the
                // DownloadManager.STATUS_ constants.
                return c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
            // An unknown or removed id is reported as failed.
            return DownloadManager.STATUS_FAILED;
        } finally {
            // The cursor is closed on every path, including the early return.
            if (c != null)
                c.close();
        }
    }
    public static Uri getDownloadedUri(Context context,long downloadID){
        DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Resolves the content Uri to a filesystem path and wraps it as a file Uri, or returns
        // null when no path is found.
        Uri uri = downloadManager.getUriForDownloadedFile(downloadID);
        String path = FileUtils.getPathFromUri(context,uri);
        return path!=null?Uri.fromFile(new File(path)):null;
    }
    public static long enqueueDownload(Context context,String url,String title,String localFileName){
        DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Allows mobile and Wi-Fi but not roaming, saves under the given name in the public
        // Downloads folder, and shows a notification while downloading.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, localFileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        request.setTitle(title);
        // getDownloadStatus() and getDownloadedUri() take the returned id.
        return downloadManager.enqueue(request);
    }
}
