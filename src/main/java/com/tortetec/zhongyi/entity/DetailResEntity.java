package com.tortetec.zhongyi.entity;

/**
 * 获取订单信息
 */
public class DetailResEntity extends BaseResEntity {

}
