package com.tortetec.zhongyi.entity;

/**
 * 浏览统计响应数据
 * 
 * 
 */
public class BrowseResEntity extends BaseResEntity {

	/**
	 * 浏览统计ID
	 */
	public String browse_id;

}
