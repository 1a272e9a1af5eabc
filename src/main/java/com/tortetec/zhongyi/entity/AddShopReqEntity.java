package com.tortetec.zhongyi.entity;

/**
 * 添加商家上传数据
 * 
 * 
 */
public class AddShopReqEntity {

	/**
	 * 用户token
	 */
	public String token;

	/**
	 * 商家类型
	 */
	public int shop_type;

	/**
	 * 商家名称
	 */
	public String shop_name;

	/**
	 * 商家地址
	 */
	public String shop_address;

	/**
	 * 商家经度
	 */
	public double shop_longitude;

	/**
	 * 商家纬度
	 */
	public double shop_latitude;

	/**
	 * 商家电话
	 */
	public String shop_tel;

	/**
	 * 商家链接
	 */
	public String shop_url;

	/**
	 * 加盟代码
	 */
	public String service_code;

	/**
	 * 身份证
	 */
	public String shop_card;

	/**
	 * 简介
	 */
	public String shop_introduction;
}
