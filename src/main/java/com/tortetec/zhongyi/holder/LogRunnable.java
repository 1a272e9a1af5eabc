/*
 * Sends one log message with its level to the server as a browse request. RemoteLogger runs it in
 * the background.
 */
package com.tortetec.zhongyi.holder;

import com.tortetec.zhongyi.api.BrowseRequest;
import com.tortetec.zhongyi.network.RequestExecutor;
import com.tortetec.zhongyi.utils.LogUtils;

final class LogRunnable implements Runnable{
    final String message;
    final int level;
    LogRunnable(String message,int level){
        this.message = message;
        this.level = level;
    }
    @Override
    public void run() {
        BrowseRequest req = new BrowseRequest(null);
        req.setBrowseObject(message,level);
        try {
            RequestExecutor executor = new RequestExecutor();
            // The response is ignored and thrown errors are only logged locally, so a failed send
            // is not retried.
            executor.execute(req);
        }catch (Exception e){
            LogUtils.logThrowable(e);
        }
    }
}
