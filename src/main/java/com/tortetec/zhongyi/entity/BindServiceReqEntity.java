package com.tortetec.zhongyi.entity;

/**
 * 设置推荐码请求数据
 * 
 * 
 */
public class BindServiceReqEntity {

	/**
	 * 用户token
	 */
	public String token;

	/**
	 * 推荐码
	 */
	public String service_code;

}
