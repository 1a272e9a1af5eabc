package com.tortetec.zhongyi.entity;

/**
 * 取消订单请求数据
 * 
 * 
 */
public class CancelOrderReqEntity {

	/**
	 * 用户tokenID
	 */
	public String token;

	/**
	 * 订单ID
	 */
	public String order_id;

	/**
	 * 登录密码
	 */
	public String login_password;

}
