package com.tortetec.zhongyi.entity;

/**
 * 用户注册
 */
public class RegisterResEntity extends BaseResEntity {

    /**
     * 用户的资料
     */
    public UserProfile profile;
}
