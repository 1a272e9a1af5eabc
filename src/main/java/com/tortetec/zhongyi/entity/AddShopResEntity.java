package com.tortetec.zhongyi.entity;

/**
 * 添加商家返回数据
 * 
 * 
 */
public class AddShopResEntity extends BaseResEntity {
	
	/**
	 * 加盟请求状态码
	 */
	public String request_code;

	/**
	 * 商家ID
	 */
	public String shopid;

	/**
	 * 商家LOGO
	 */
	public String shop_logo;

	/**
	 * 商家营业执照
	 */
	public String shop_permit;

}
