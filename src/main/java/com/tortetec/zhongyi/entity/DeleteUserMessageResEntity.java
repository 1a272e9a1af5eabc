package com.tortetec.zhongyi.entity;

/**
 * 删除个人消息
 */
public class DeleteUserMessageResEntity extends BaseResEntity{

}
