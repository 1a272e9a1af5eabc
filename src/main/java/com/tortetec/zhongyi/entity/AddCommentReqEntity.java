/*
 * Request body for posting a comment on an object, optionally under a parent comment, sent with
 * the caller's token.
 */
package com.tortetec.zhongyi.entity;

/**
 * 添加评论传送数据
 * 
 * 
 */
public class AddCommentReqEntity {

    /**
     * 评论对象ID
     */
    public String comment_object_id;

    /**
     * 父评论ID
     */
    public String parent_id;

    /**
     * 评论类型
     */
    public int comment_object_type;

    /**
     * 评论内容
     */
    public String comment_content;

    /**
     * 用户TOKEN
     */
    public String token;

    /**
     * 消息ID
     */
    public String messageid;
    public String extra;
}
