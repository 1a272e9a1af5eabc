package com.tortetec.zhongyi.entity;

/**
 * 发表文章参数
 * 
 * 
 */
public class AddArticleReqEntity {
    /**
     * 文章内容
     */
    public String article_content;
    /**
     * 文章类型
     */
    public int article_type;
    /**
     * 是否匿名
     */
    public boolean is_anonymous;

    /**
     * 用户TOKEN
     */
    public String token;

}
