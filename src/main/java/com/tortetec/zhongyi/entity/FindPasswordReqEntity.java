package com.tortetec.zhongyi.entity;

/**
 * 通过验证码修改密码
 */
public class FindPasswordReqEntity {

    /**
     * Same "passwrod" spelling as the edit request; the key must match.
     */
    public String new_passwrod;//	*新密码
    public String user_name;//用户名字
    public String verify_code;//*验证码
}
