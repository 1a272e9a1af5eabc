package com.tortetec.zhongyi.entity;

/**
 * 设置推荐码响应数据
 * 
 * 
 */
public class BindServiceResEntity extends BaseResEntity {

}
