/*
 * Serializable record for one article as the article list shows it: author info, anonymity flag,
 * timestamp, text, optional picture URLs, and praise, comment, browse and reward counts. pics may
 * be null, and ArticleListAdapter checks for that.
 */
package com.tortetec.zhongyi.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 文章信息
 * 
 * 
 */

public class ArticleInfo implements Serializable {
    /**
     * Fixed key string kept as a constant, so code that stores and reads this object uses the same
     * name.
     */
    public static final String SERIALIZABLE_EXTRA_ARTICLE_INFO = "serializable_extra_article_info";

    /**
     * 文章ID
     */
    public String article_id;

    /**
     * 用户信息
     */
    public UserInfo user_info;

    /**
     * 是否匿名
     */
    public boolean is_anonymous;

    /**
     * 文章时间
     */
    public long article_time;

    /**
     * 文章类型
     */
    public int article_type;

    /**
     * 文章内容
     */
    public String article_content;

    /**
     * 图片列表
     */
    public ArrayList<String> pics;

    /**
     * 原始文章的文章ID
     */
    public String original_article_id;

    /**
     * 被打赏数量
     */
    public float reward_count;

    /**
     * 浏览次数
     */
    public int article_browse;

    /**
     * 文章评论的数目
     */
    public int comment_count;

    /**
     * 被点赞的次数
     */
    public int article_praise;

}
