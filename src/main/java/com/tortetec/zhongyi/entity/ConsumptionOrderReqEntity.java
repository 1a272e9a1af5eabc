package com.tortetec.zhongyi.entity;

/**
 * 核销订单请求数据
 * 
 * 
 */
public class ConsumptionOrderReqEntity {
    /**
     * 用户TOKEN
     */
    public String token;
    /**
     * 订单码
     */
    public String order_code;
}
