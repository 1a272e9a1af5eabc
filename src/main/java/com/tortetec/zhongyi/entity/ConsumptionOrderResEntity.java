package com.tortetec.zhongyi.entity;

/**
 * 核销订单响应数据
 * 
 * 
 */
public class ConsumptionOrderResEntity extends BaseResEntity {

    /**
     * 金币
     */
    public float gold;

    /**
     * 绑定金币
     */
    public float bind_gold;

    /**
     * 订单金币
     */
    public float order_gold;

}
