/*
 * Queues one action name per call, which a ReportTask uploads in the background.
 */
package com.tortetec.zhongyi.holder;

import com.tortetec.zhongyi.utils.BackgroundTask;

/**
 * 网络行为统计
 */
public final class ReportSender {
    public static void send(String actionName){
        BackgroundTask.runInBackground(new ReportTask(actionName));
    }
}
