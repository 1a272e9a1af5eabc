package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's factory (the WeChat app and its payment are not rebuilt): the
 * API it makes reports WeChat as not installed (API level 0) and hands no request on, so nothing
 * is ever paid through it.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
