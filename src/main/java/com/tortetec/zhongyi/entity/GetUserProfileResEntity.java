/*
 * Profile response wrapping one UserProfile in the profile field.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取用户的个人资料
 */
public class GetUserProfileResEntity extends BaseResEntity{
    public UserProfile profile;
}
