package com.tortetec.zhongyi.entity;

import java.util.ArrayList;

/**
 * 添加评论返回数据
 * 
 * 
 */
public class AddCommentResEntity extends BaseResEntity {

    /**
     * 评论ID
     */
    public String comment_id;

    /**
     * 评论时间
     */
    public long comment_time;

    /**
     * 图片列表
     */
    public ArrayList<String> pics = new ArrayList<String>();

}
