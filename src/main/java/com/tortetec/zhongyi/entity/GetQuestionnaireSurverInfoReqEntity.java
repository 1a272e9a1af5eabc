/*
 * Answer-result request for one ad, sent with the user token.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取答题结果
 */
public class GetQuestionnaireSurverInfoReqEntity {
    public String token;
    public String ad_id;//广告id
}
