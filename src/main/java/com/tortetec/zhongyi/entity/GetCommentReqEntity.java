package com.tortetec.zhongyi.entity;

/**
 * 获取评论
 */
public class GetCommentReqEntity {
    public String object_id;//	*评论对象 （店铺、商品、广告的ID）
    /**
     * 0 means all comments, 1 good ones, 2 follow-up comments.
     */
    public int type;// * 0全部评论、1好评、2追评）
    /**
     * Offset for paging through results.
     */
    public int begin;//开始位置
}
