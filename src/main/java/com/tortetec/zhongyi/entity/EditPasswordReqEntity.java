package com.tortetec.zhongyi.entity;

/**
 * 用户修改登录密码
 */
public class EditPasswordReqEntity {

    /**
     * Field names keep the spelling "passwrod", so renaming them changes the keys that get sent.
     */
    public String old_passwrod; //旧密码
    public String new_passwrod;//新密码
    public String user_name; //用户名字
}
