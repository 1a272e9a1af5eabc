package com.tortetec.zhongyi.entity;

/**
 * 关注商家/医生返回数据
 * 
 * 
 */
public class AttentionResEntity extends BaseResEntity {

    /**
     * 关注ID
     */
    public String attention_id;

}
