/*
 * Article detail response wrapping one ArticleInfo in the article field.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取文章详情
 */
public class GetArticleInfoResEntity extends BaseResEntity{

    public ArticleInfo article;
}
