package com.tortetec.zhongyi.entity;

/**
 * Banner 信息
 * 
 * 
 */
public class BanneryEntity {

	/**
	 * BANNER ID
	 */
	public String banner_id;

	/**
	 * 图片链接
	 */
	public String img_url;

	/**
	 * 来源
	 */
	public String source;

	/**
	 * 来源类别
	 */
	public int source_type;

	/**
	 * 开始时间
	 */
	public long start_time;

	/**
	 * 结束时间
	 */
	public long end_time;

	/**
	 * banner类型
	 */
	public int banner_type;

}
