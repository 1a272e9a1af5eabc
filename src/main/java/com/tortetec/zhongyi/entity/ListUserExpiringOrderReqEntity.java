/*
 * Expiring-order request whose only parameter is the user token.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取过期订单
 */
public class ListUserExpiringOrderReqEntity {
    public String token;
}
