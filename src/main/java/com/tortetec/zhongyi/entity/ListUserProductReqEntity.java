/*
 * Request for one shop's products, paged from the begin offset.
 */
package com.tortetec.zhongyi.entity;

//请求商品列表
public class ListUserProductReqEntity {


    public String token;

    //商家编号
    public String shop_id;

    //++ 开始记录的位置
    public int begin;

}
