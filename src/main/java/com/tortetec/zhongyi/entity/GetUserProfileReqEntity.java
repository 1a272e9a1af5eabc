/*
 * Profile request whose only parameter is the user token.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取用户的个人资料
 */
public class GetUserProfileReqEntity {
    public String token;
}
