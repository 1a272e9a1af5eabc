package com.tortetec.zhongyi.entity;

/**
 * 取消关注请求数据
 * 
 * 
 */
public class CancelAttentionReqEntity {

	/**
	 * 用户token
	 */
	public String token;

	/**
	 * 关注类型
	 */
	public int attention_type;

	/**
	 * 取消关注ID
	 */
	public String attention_object_id;

}
