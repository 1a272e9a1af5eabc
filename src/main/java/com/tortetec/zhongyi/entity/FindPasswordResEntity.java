package com.tortetec.zhongyi.entity;

/**
 * 通过验证码修改密码
 */
public class FindPasswordResEntity extends BaseResEntity{

}
