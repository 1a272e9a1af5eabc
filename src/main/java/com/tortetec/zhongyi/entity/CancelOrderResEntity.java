package com.tortetec.zhongyi.entity;

/**
 * 取消订单响应数据
 * 
 * 
 */
public class CancelOrderResEntity extends BaseResEntity {

	/**
	 * 金币
	 */
	public float gold;

	/**
	 * 绑定金币
	 */
	public float bind_gold;

}
