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

	/**
	 * 用户登录密码
	 */
	public String login_password;
}
