/*
 * Personal message detail response; messages holds a single UserMessageEntity.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取个人消息详情
 */
public class GetUserMessageResEntity extends BaseResEntity{
    public UserMessageEntity messages;
}
