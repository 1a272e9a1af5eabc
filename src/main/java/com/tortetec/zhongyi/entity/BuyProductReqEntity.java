package com.tortetec.zhongyi.entity;

/**
 * 购买商品请求数据
 * 
 * 
 */
public class BuyProductReqEntity {

	/**
	 * token
	 */
	public String token;
	
	/**
	 * 商品ID
	 */
	public String product_id;
}
