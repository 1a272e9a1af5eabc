package com.tortetec.zhongyi.entity;

/**
 * 删除订单
 */
public class DeleteOrderResEntity extends BaseResEntity{

}
