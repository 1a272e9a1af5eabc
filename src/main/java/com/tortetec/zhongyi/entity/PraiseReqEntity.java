package com.tortetec.zhongyi.entity;

/**
 * 广告和评论点赞的请求参数
 * <p>
 * 用法说明：插入点赞对象，成功后返回点赞编号
 * 插入点赞所需要用到的参数如下：
 * 1、点赞对象的编号：praise_object_id
 * 2、点赞对象的类型：praise_object_type
 * 3、点赞用户的token
 */
public class PraiseReqEntity {

    /**
     * 点赞对象的编号
     */
    public String praise_object_id;

    /**
     * 点赞对象的类型：0-广告，1-评论
     */
    public int praise_object_type;

    /**
     * 点赞用户的token
     */
    public String token;

}
