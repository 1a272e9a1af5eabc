package com.tortetec.zhongyi.entity;

/**
 * 操作统计响应数据
 * 
 */
public class ActionStatisticalResEntity extends BaseResEntity {

}
