package com.tortetec.zhongyi.entity;

/**
 * 商家-删除商品
 */
public class DeleteProductResEntity extends BaseResEntity{

}
