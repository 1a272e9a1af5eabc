package com.tortetec.zhongyi.entity;

/**
 * 问题回答响应结果
 * 
 * 
 */
public class AnswerResEntity extends BaseResEntity {
	/**
	 * 金币
	 */
	public float gold;
	
	/**
	 * 赠送的金币
	 */
	public float giving_gold;
	
	/**
	 * 活跃度
	 */
	public long active;
	
	/**
	 * 赠送的活跃度
	 */
	public long giving_active;
	
	/**
	 * 活跃度增长值
	 */
	public long growth;
	
	/**
	 * 完成时间
	 */
	public long complete_daytime;
	
	/**
	 * 等级
	 */
	public int level;
}
