package com.tortetec.zhongyi.entity;

/**
 * 删除广告响应数据
 * 
 * 
 */
public class DeleteAdResEntity extends BaseResEntity {

	/**
	 * 退还金额
	 */
	public float return_gold;
	
	/**
	 * 绑定金币
	 */
	public float bind_gold;
}
