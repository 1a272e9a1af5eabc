package com.tortetec.zhongyi.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表文章响应数据
 * 
 */
public class AddArticleResEntity extends BaseResEntity {
    /**
     * 文章ID
     */
    public String article_id;
    /**
     * 文章时间
     */
    public long article_time;
    /**
     * 图片列表
     */
    public List<String> pics = new ArrayList<String>();
}
