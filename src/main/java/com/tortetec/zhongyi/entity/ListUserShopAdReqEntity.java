/*
 * Request for one shop's ad list, paged from begin.
 */
package com.tortetec.zhongyi.entity;

//请求商家广告列表
public class ListUserShopAdReqEntity {

    public String token;

    //++ 商家编号
    public String shop_id;

    public int begin;
}
