/*
 * Ad list page: AdEntity items plus a has_more_data paging flag.
 */
package com.tortetec.zhongyi.entity;

import java.util.List;

/**
 * 获取广告的列表
 */
public class ListAdResEntity extends BaseResEntity {
    public boolean has_more_data;
    public List<AdEntity> ads;
}
