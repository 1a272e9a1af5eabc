package com.tencent.mm.sdk.modelpay;

/**
 * Stand-in for the WeChat SDK's payment request, filled by the app from the server's order.
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
