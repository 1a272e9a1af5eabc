/*
 * Redemption code response returning the code as the order_code string.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取核销码
 */
public class GetOrderCodeResEntity extends BaseResEntity{

    public String order_code;//*核销码
}
