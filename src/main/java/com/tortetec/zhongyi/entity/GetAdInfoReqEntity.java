/*
 * Ad detail request carrying the user token and the ad id.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取广告详情
 */
public class GetAdInfoReqEntity {
    public String token;
    public String ad_id;//广告id
}
