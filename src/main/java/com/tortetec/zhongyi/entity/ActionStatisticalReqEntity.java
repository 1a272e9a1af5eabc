package com.tortetec.zhongyi.entity;

/**
 * 操作统计参数
 * 
 * 
 */
public class ActionStatisticalReqEntity {

	/**
	 * 操作名称
	 */
	public String action_name;
}
