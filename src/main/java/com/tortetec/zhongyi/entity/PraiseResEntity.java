package com.tortetec.zhongyi.entity;

/**
 * 广告和评论点赞的返回参数
 */
public class PraiseResEntity extends BaseResEntity {

    //>点赞编号
    public String praise_id;
}
