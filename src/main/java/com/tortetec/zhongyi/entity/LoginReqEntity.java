package com.tortetec.zhongyi.entity;

/**
 * 用户通过账号登录的方式
 */
public class LoginReqEntity {

    /**
     * 登录的账号
     */
    public String user_name;
    /**
     * 登录账号的密码
     */
    public String login_password;
}
