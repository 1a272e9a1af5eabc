package com.tortetec.zhongyi.entity;

/**
 * 删除广告请求数据
 * 
 * 
 */
public class DeleteAdReqEntity {

	/**
	 * 删除参数JSON
	 */
	public String datas;

	/**
	 * 用户token
	 */
	public String token;

	/**
	 * 删除广告带的参数
	 */
	public static class Data {

		/**
		 * 登录密码
		 */
		public String login_password;

		/**
		 * 广告ID
		 */
		public String ad_id;
	}
}
