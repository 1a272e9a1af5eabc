package com.tortetec.zhongyi.entity;

/**
 * 通过账号注册的请求参数
 */
public class RegisterReqEntity {

    /**
     * 注册的手机账号
     */
    public String phone_number;

    /**
     * 注册手机接受到的验证码
     */
    public String verify_code;

    /**
     * 注册的密码
     */
    public String login_password;

    /**
     * 注册的邀请码
     */
    public String invite_code;
}
