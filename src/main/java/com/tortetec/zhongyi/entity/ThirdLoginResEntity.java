/*
 * Third-party login response: the profile and whether the account is new.
 */
package com.tortetec.zhongyi.entity;

//第三方登录
public class ThirdLoginResEntity extends BaseResEntity {

    public boolean is_new;

    public UserProfile profile;
}
