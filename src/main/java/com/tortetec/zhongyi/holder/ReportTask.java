/*
 * Posts one action name to the server as a statistics request. The response is ignored and any
 * thrown error is only logged, so nothing is retried.
 */
package com.tortetec.zhongyi.holder;

import com.tortetec.zhongyi.api.ActionStatisticalRequest;
import com.tortetec.zhongyi.network.RequestExecutor;
import com.tortetec.zhongyi.utils.LogUtils;

final class ReportTask implements Runnable{
    final String report;
    ReportTask(String report){
        this.report = report;
    }
    @Override
    public void run() {
        ActionStatisticalRequest request = new ActionStatisticalRequest(null);
        request.setActionName(report);
        try {
            RequestExecutor executor = new RequestExecutor();
            executor.execute(request);
        }catch (Exception e){
            LogUtils.logThrowable(e);
        }
    }
}
