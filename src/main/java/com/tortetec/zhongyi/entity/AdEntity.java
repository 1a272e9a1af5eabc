package com.tortetec.zhongyi.entity;

/**
 * 广告信息
 * 
 */
public class AdEntity {

	/**
	 * 广告类型
	 */
	public int ad_type;

	/**
	 * 广告内容
	 */
	public String ad_content;

	/**
	 * 广告开始时间
	 */
	public long start_time;

	/**
	 * 广告结束时间
	 */
	public long end_time;

	/**
	 * 广告浏览量
	 */
	public int ad_browse_count;

	/**
	 * 广告评论量
	 */
	public int comment_count;

	/**
	 * 商家信息
	 */
	public ShopInfo shop_info;

	/**
	 * 广告目标性别
	 */
	public int object_sex;

	/**
	 * 广告目标区域
	 */
	public int object_area;

	/**
	 * 广告目标最小年龄
	 */
	public int object_min_age;

	/**
	 * 广告目标最大年龄
	 */
	public int object_max_age;

	/**
	 * 广告转发的奖励
	 */
	public float ad_share_reward;

	/**
	 * 广告答题奖励
	 */
	public float ad_task_reward;

	/**
	 * 广告转发总数
	 */
	public int ad_share_total;

	/**
	 * 广告答题总数
	 */
	public int ad_task_total;

	/**
	 * 广告转发次数
	 */
	public int ad_share_count;
	
	
	/**
	 * 广告答题次数
	 */
	public int ad_task_count;
	
	/**
	 * 广告创建时间
	 */
	public long ad_create_time;
	
	/**
	 * 广告ID
	 */
	public String ad_id;
	
	
}
