package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's API handle, made by {@link WXAPIFactory}.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    /** The WeChat app's API level; 0 when WeChat is not installed. */
    int getWXAppSupportAPI();

    /** Hands the request to the WeChat app; false when it could not. */
    boolean sendReq(PayReq req);
}
