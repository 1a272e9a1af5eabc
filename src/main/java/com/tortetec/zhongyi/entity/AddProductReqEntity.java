/*
 * Request body for adding a product: the token and login password sit at the top level, and the
 * product details go in a nested Data object.
 */
package com.tortetec.zhongyi.entity;

/**
 * 添加商品请求数据
 * 
 * 
 */
public class AddProductReqEntity {

	/**
	 * 用户token
	 */
	public String token;

	/**
	 * 登录密码
	 */
	public String login_password;

	/**
	 * 添加商品参数
	 */
	public static class Data {

		/**
		 * 商家ID
		 */
		public String shop_id;

		/**
		 * 商品名称
		 */
		public String product_name;

		/**
		 * 商品原始价格
		 */
		public float product_originalprice;

		/**
		 * 商品折扣价格
		 */
		public float product_discountprice;

		/**
		 * 商品简介
		 */
		public String product_introduction;

		/**
		 * 商品库存
		 */
		public int product_inventory;

		/**
		 * 商品优惠开始日期
		 */
		public long start_time;

		/**
		 * 商品优惠结束日期
		 */
		public long end_time;

		/**
		 * 是否全店折扣
		 */
		public boolean full_shopdiscount;

		public Data() {

		}
	}

	/**
	 * Product details; this field stays null until a Data object is assigned.
	 */
	public Data datas;

}
