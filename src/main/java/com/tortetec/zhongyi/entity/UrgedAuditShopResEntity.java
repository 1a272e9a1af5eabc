package com.tortetec.zhongyi.entity;

//申请开通
public class UrgedAuditShopResEntity extends BaseResEntity {
}
