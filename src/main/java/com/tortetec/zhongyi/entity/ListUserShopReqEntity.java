/*
 * Request for the shop list, carrying only a token.
 */
package com.tortetec.zhongyi.entity;

//请求商家列表
public class ListUserShopReqEntity {

    public String token;
}
