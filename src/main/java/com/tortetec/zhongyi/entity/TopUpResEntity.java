package com.tortetec.zhongyi.entity;

/**
 * 充值的返回参数
 */
public class TopUpResEntity extends BaseResEntity {

    /**
     * 充值返回的sign（后端处理后的参数，交给sdk来处理）
     */
    public String sign;

    /**
     * 生成的订单号
     */
    public String order_number;
}
