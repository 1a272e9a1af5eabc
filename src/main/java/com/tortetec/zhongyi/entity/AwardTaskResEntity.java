package com.tortetec.zhongyi.entity;

/**
 * 领取任务奖励响应数据
 * 
 * 
 */
public class AwardTaskResEntity extends BaseResEntity {
	
}
