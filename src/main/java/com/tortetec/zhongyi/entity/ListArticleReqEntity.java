/*
 * Article list request by token, user id, begin offset and an integer article_type category.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取文章列表
 */
public class ListArticleReqEntity {

    /**
     * *token
     */
    public String token;

    /**
     * *用户ID（如果是本人分享的广告则为空）
     */
    public String user_id;
    public int begin;//	*开始位置

    /**
     * *文章分类（默认限制）（ 分享、订阅：添加传0、收藏申请提现传1）
     */
    public int article_type;

}
