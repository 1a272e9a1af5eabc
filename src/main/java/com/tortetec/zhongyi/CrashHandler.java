/*
 * Installs itself as the process-wide default uncaught exception handler, keeping the previous
 * default so it can hand the crash back afterwards. On a crash it shows a toast from a separate
 * thread and writes the stack trace to the log. When a log path was given, it also writes device
 * and app version details plus the trace to that file. It then waits one second and passes the
 * thread and exception to the previous handler.
 */
package com.tortetec.zhongyi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.tortetec.zhongyi.utils.FileUtils;
import com.tortetec.zhongyi.utils.LogUtils;

import java.io.File;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误日志.
 *
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {


    /**
     * Created once by getInstance, and creating it is what installs the handler.
     */
    private static CrashHandler instance; //CrashHandler实例

    private Context context; //程序的Context对象


    private Thread.UncaughtExceptionHandler defaultHandler; // 系统默认的UncaughtException处理类
    private String logPath; // 错误日志文件路径

    private CrashHandler(Context context, String path) {
        this.context = context;
        this.logPath = path;
        // Must be read before the next line replaces it, otherwise the handler would capture
        // itself and delegate to itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();//获取系统默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this);//设置该CrashHandler为程序的默认处理器
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static synchronized CrashHandler getInstance(Context context, String path) {
        // Only the first call's context and path are used, and later arguments are ignored.
        if (instance == null) {
            instance = new CrashHandler(context, path);
        }
        return instance;
    }


    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        showToast(context, "对不起，程序出现未知错误.");
        if (exception != null) {
            saveCrashLog(exception);
            try {
                // Gives the toast thread a moment to show its message before the previous handler
                // takes over.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        //交给系统默认的异常处理器去结束程序
        defaultHandler.uncaughtException(thread, exception);
    }


    /**
     * 在新线程中弹出错误提示消息
     */
    private void showToast(Context context, String message) {

        CrashToastThread thread = new CrashToastThread(this, context, message);
        thread.start();
    }


    private String buildDeviceInfo(Context context) {
        StringBuffer sb = new StringBuffer();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                sb.append("versionName=" + versionName + "\n");
                sb.append("versionCode=" + versionCode + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append("build_sdk_version=" + Build.VERSION.SDK_INT + "\n");
        sb.append("build_brand=" + Build.BRAND + "\n");
        sb.append("build_model=" + Build.MODEL + "\n");
        sb.append("build_manufacturer=" + Build.MANUFACTURER + "\n");

        return sb.toString();
    }

    /**
     * save log
     */
    private boolean saveCrashLog(Throwable throwable) {
        boolean isSuccess = false;
        String stack_trace = android.util.Log
                .getStackTraceString(throwable);
        LogUtils.logError(stack_trace);
        // A null or blank path skips the file, but the trace was already sent to LogUtils above.
        if (logPath != null && logPath.trim().length() != 0) {
            StringBuffer sb = new StringBuffer();
            sb.append(buildDeviceInfo(context));
            sb.append(stack_trace);

            File f = new File(logPath);

            isSuccess = FileUtils
                    .writeBytes(f, sb.toString().getBytes(), false);
        }
        return isSuccess;
    }
}
