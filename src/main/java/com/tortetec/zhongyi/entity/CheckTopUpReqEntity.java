package com.tortetec.zhongyi.entity;

/**
 * 确认充值请求数据
 * 
 * 
 */
public class CheckTopUpReqEntity {
    /**
     * 用户TOKEN
     */
    public String token;

    /**
     * 订单号
     */
    public String order_number;
}
