/*
 * Feedback payload whose constructor fills in the device details, so callers set only the content
 * and contact fields.
 */
package com.tortetec.zhongyi.entity;

import android.os.Build;

/**
 * 意见反馈
 */
public class FeedbackEntity {
    public String content;
    public String contact;
    public String os;
    public String os_version;
    public String phone_model;
    public boolean is_crash_bug;

    public FeedbackEntity(){
        os = "android";
        // The SDK level is stored as a decimal string, so level 28 becomes "28".
        os_version = String.valueOf(Build.VERSION.SDK_INT);
        phone_model = android.os.Build.MODEL;
        is_crash_bug = false;
    }
}
