/*
 * Login response with the user's profile and an unread message count.
 */
package com.tortetec.zhongyi.entity;

public class LoginResEntity extends BaseResEntity {

    //个人信息
    public UserProfile profile;

    //++ 未读未处理消息个数
    public int recount;
}
