/*
 * Product detail response wrapping one ProductAndShopEntity as product.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取商品详情
 */
public class GetProductInfoResEntity extends BaseResEntity{

    public ProductAndShopEntity product;
}
