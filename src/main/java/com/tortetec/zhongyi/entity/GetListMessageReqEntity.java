/*
 * Message list request whose only parameter is the begin offset.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取消息的列表
 */
public class GetListMessageReqEntity {
    public int begin;//开始
}
