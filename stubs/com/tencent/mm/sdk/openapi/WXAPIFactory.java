package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's factory (the WeChat app and its payment are not rebuilt): the
 * API it makes reports WeChat as not installed (API level 0) and hands no request on, so nothing
 * is ever paid through it, unless a test calls {@link #setInstalledForTest(boolean)}.
 */
public class WXAPIFactory {

    /** API level of a WeChat app that can pay. */
    private static final int PAY_SUPPORTED_API = 0x22000001;

    private static volatile boolean installedForTest;

    /**
     * Test hook: true makes WeChat look installed with payment support, and sendReq accept the
     * request (the payment itself still happens nowhere; the order stays unpaid unless the server
     * marks it paid).
     */
    public static void setInstalledForTest(boolean installed) {
        installedForTest = installed;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return installedForTest;
            }

            @Override
            public int getWXAppSupportAPI() {
                return installedForTest ? PAY_SUPPORTED_API : 0;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return installedForTest;
            }
        };
    }
}
