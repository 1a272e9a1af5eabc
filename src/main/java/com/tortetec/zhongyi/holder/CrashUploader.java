/*
 * Starts a new thread per call to upload the given crash file.
 */
package com.tortetec.zhongyi.holder;

import java.io.File;

/**
 * 崩溃报告上传。
 */
public class CrashUploader {
    public static void upload(File file){
        new CrashUploadThread(file).start();
    }
}
