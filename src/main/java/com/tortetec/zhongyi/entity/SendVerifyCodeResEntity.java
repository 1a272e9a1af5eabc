package com.tortetec.zhongyi.entity;

/**
 * 获取验证码的返回参数
 */
public class SendVerifyCodeResEntity extends BaseResEntity {
    //验证码会通过接口发给用户
}
