/*
 * Third-party login request with the external id and basic profile data.
 */
package com.tortetec.zhongyi.entity;

//第三方登录
public class ThirdLoginReqEntity {

    //第三方的账号id
    public String id;

    public int sex;

    public String nickname;

    public String head_pic;

    public String password;
}
