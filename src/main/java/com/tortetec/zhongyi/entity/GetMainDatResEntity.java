/*
 * Home data response bundling the banner list, the product-with-shop list and the ad list.
 */
package com.tortetec.zhongyi.entity;

import java.util.List;

/**
 * 获取首页
 */
public class GetMainDatResEntity extends BaseResEntity{

    public List<BanneryEntity>  banners;
    public List<ProductAndShopEntity> products;
    public List<AdEntity> ads;
}
