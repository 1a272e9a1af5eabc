/*
 * Request for an ad's question content, keyed only by the ad id.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取广告的答题内容
 */
public class GetAdDetailReqEntity {
    public String ad_id;
}
