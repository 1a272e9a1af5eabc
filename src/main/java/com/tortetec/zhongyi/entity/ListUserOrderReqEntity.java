/*
 * Order list request by user token and begin offset.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取订單列表
 */
public class ListUserOrderReqEntity {
    public String token;
    public int begin;
}
