package com.tortetec.zhongyi.entity;

import java.io.Serializable;

public class UserMessageEntity implements Serializable {

    public String message_id;

    //++ 执行操作的用户
    public UserInfo action_user;

    // 1-点赞广告 2-点赞评论 3-评论广告 4-回复评论 5-关注商家 6-关注消费者，7-用户关注文章，8-用户点赞文章，9-用户评论文章
    public int message_type;


    // 1-广告原文 2-评论原文 3-点赞原文 4-文章原文
    public int source_type;

    /**
     * Identifier of the original item that source_type refers to.
     */
    public String source_id;

    //++ 原文内容
    public String source_content;

    /**
     * Identifier of the action that created this message.
     */
    public String action_id;
    //++ 消息内容
    public String message_content;

    //++ 消息时间
    public long message_time;

    /**
     * Whether the message has already been handled.
     */
    public boolean is_dispose;
}
