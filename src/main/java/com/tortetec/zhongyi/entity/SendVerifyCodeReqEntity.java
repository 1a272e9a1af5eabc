package com.tortetec.zhongyi.entity;

/**
 * 获取验证码的请求参数
 */
public class SendVerifyCodeReqEntity {

    /**
     * 要获取验证码的手机号码
     */
    public String phone_number;

    /**
     * 要获取验证码的手机号码绑定的账号（可为空）
     */
    public String account;

    /**
     * 要验证码的使用类型： 0-注册验证码 1-登录验证码 2-忘记密码验证码
     */
    public int type;
}
