/*
 * Request that completes registration with phone, verification code and invite code.
 */
package com.tortetec.zhongyi.entity;

//完善注册信息
public class PerfectRegisterReqEntity {

    public String token;

    //注册的手机账号
    public String phone_number;

    //注册验证码
    public String verify_code;

    //邀请码
    public String invite_code;
}
