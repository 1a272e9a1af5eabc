package com.tortetec.zhongyi.entity;

/**
 * 商家-删除店铺
 */
public class DeleteShopResEntity extends BaseResEntity{
//    *收款码
    public String request_code;
}
