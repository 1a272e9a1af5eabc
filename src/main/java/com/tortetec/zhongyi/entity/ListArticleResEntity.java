/*
 * Article list page: ArticleInfo items plus a has_more_data paging flag.
 */
package com.tortetec.zhongyi.entity;

import java.util.ArrayList;

/**
 * 获取文章列表
 */
public class ListArticleResEntity extends BaseResEntity{
    public ArrayList<ArticleInfo> articles;
    public boolean has_more_data;
}
