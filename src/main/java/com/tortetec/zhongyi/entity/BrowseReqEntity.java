package com.tortetec.zhongyi.entity;

/**
 * 浏览统计请求数据
 * 
 * 
 */
public class BrowseReqEntity {
	
	/**
	 * 浏览对象ID
	 */
	public String browse_object_id;
	
	/**
	 * 浏览对象类型
	 */
	public int browse_object_type;
	/**
	 * 设备标识ID
	 */
	public String device_id;
	
}
