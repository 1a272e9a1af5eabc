/*
 * Personal message detail request by message id and user token.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取个人消息详情
 */
public class GetUserMessageReqEntity {
    public String message_id;
    public String token;
}
