/*
 * Offers three log levels, debug 0, info 1 and error 2, and hands each message to a LogRunnable
 * run in the background.
 */
package com.tortetec.zhongyi.holder;

import com.tortetec.zhongyi.utils.BackgroundTask;

/**
 * 远程日志
 */
public final class RemoteLogger {
    public static void info(String message){
        submit(message,1);
    }
    public static void debug(String message){
        submit(message,0);
    }
    public static void error(String message){
        submit(message,2);
    }
    private static void submit(String message,int level){
        BackgroundTask.runInBackground(new LogRunnable(message,level));
    }
}
