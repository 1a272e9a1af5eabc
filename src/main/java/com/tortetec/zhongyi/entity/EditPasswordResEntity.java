/*
 * Password-change response; besides what BaseResEntity carries, it returns a key and a token.
 */
package com.tortetec.zhongyi.entity;

/**
 * 用户修改登录密码
 */
public class EditPasswordResEntity extends BaseResEntity{
    public String key;
    public String token;
}
