package com.tortetec.zhongyi.entity;

/**
 * 购买商品响应数据
 * 
 * 
 */
public class BuyProductResEntity extends BaseResEntity {

	/**
	 * 订单号
	 */
	public String order_id;

	/**
	 * 金币
	 */
	public float gold;
	
	/**
	 * 绑定金币
	 */
	public float bind_gold;
}
