/*
 * Personal notice list request by user token and begin offset.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取个人公告
 */
public class ListUserMessageReqEntity {
    public String token;
    public int begin;
}
