/*
 * Redemption code request with token, order id and login password.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取核销码
 */
public class GetOrderCodeReqEntity {
    public String token;

    public String order_id;//订单订单id
    public String login_password;//用户登录密码
}
