/*
 * Followed-shop list request by user token and begin offset.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取关注的店铺列表
 */
public class ListAttentionShopReqEntity {
    public String token;
    public int begin;
}
