package com.tortetec.zhongyi.entity;

/**
 * 意见反馈
 */
public class FeedbackResEntity extends BaseResEntity{

}
