/*
 * Product detail request carrying the user token and the product id.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取商品详情
 */
public class GetProductInfoReqEntity {
    public String token;
    public String product_id;//*商品id
}
