/*
 * Response with one page of products and whether more remain.
 */
package com.tortetec.zhongyi.entity;

import java.util.List;

//请求商品列表
public class ListUserProductResEntity extends BaseResEntity {

    public List<ProductEntity> products;

    public boolean has_more_data;
}
