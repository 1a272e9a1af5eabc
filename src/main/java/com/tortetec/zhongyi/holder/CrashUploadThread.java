/*
 * Uploads one crash report file as feedback on its own thread. The file is deleted only after the
 * server reports success, so a failed upload leaves it on disk.
 */
package com.tortetec.zhongyi.holder;

import com.android.volley.Response;
import com.tortetec.zhongyi.api.FeedbackRequest;
import com.tortetec.zhongyi.entity.FeedbackEntity;
import com.tortetec.zhongyi.entity.FeedbackResEntity;
import com.tortetec.zhongyi.network.RequestExecutor;
import com.tortetec.zhongyi.utils.FileUtils;

import java.io.File;

final class CrashUploadThread extends Thread {
    final File file;
    CrashUploadThread(File file){
        this.file = file;
    }
    @Override
    public void run() {
        FeedbackEntity crash = new FeedbackEntity();
        crash.is_crash_bug = true;
        // A null read skips the upload and keeps the file.
        byte[] content = FileUtils.readBytes(file);
        if(content!=null) {
            // Bytes are decoded with the platform default charset.
            crash.content = new String(content);
            FeedbackRequest request = new FeedbackRequest(null,crash);
            try {
                RequestExecutor executor = new RequestExecutor();
                Response response = executor.execute(request);
                if(response!=null&&response.result!=null&&((FeedbackResEntity) response.result).isSuccess()){
                    file.delete();
                }
            }catch (Exception e){
                // Network or parse failures are printed and the file is kept.
                e.printStackTrace();
            }
        }
    }
}
