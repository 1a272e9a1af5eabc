package com.tortetec.zhongyi.entity;

/**
 * 取消关注响应数据
 * 
 * 
 */
public class CancelAttentionResEntity extends BaseResEntity {

}
