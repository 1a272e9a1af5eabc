package com.tortetec.zhongyi.entity;

import java.util.ArrayList;

/**
 * 添加广告响应数据
 * 
 * 
 */
public class AddAdResEntity extends BaseResEntity {

	/**
	 * 广告创建时间
	 */
	public long ad_create_time;

	/**
	 * 广告ID
	 */
	public String ad_id;

	/**
	 * 广告图片列表
	 */
	public ArrayList<String> ad_pics = new ArrayList<String>();

	/**
	 * 绑定金币
	 */
	public float bind_gold;

	/**
	 * 活跃度增长
	 */
	public long growth;

	/**
	 * 活跃度
	 */
	public long active;

	/**
	 * 等级
	 */
	public int level;
}
