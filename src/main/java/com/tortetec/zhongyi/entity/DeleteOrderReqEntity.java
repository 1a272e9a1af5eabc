/*
 * Delete-order request carrying the token, the order id and the user's login password.
 */
package com.tortetec.zhongyi.entity;

/**
 * 删除订单
 */
public class DeleteOrderReqEntity {
    public String token;
    public String order_id;//订单订单id

    public String login_password;//用户登录密码

}
