package com.tortetec.zhongyi.entity;

/**
 * 关注商家/医生发送数据
 * 
 * 
 */
public class AttentionReqEntity {
    /**
     * 关注类型
     */
    public int attention_type;
    /**
     * 对象ID
     */
    public String attention_object_id;
    /**
     * 用户token
     */
    public String token;
}
