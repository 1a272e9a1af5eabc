/*
 * Article detail request carrying the user token and the article id.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取文章详情
 */
public class GetArticleInfoReqEntity {
    public String token;
    public String article_id;
}
