package com.tortetec.zhongyi.entity;

/**
 * 删除文章
 */
public class DeleteArticleResEntity extends BaseResEntity {

}
