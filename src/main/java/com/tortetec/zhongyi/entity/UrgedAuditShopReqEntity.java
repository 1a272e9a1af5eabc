/*
 * Request to urge a shop's audit, sent with its request code and token.
 */
package com.tortetec.zhongyi.entity;

//申请开通
public class UrgedAuditShopReqEntity {

    //++ 请求码
    public String request_code;

    public String token;
}
