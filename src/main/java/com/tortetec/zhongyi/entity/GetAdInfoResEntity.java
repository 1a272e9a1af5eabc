/*
 * Ad detail response wrapping a single AdEntity in the ad field.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取广告详情
 */
public class GetAdInfoResEntity extends BaseResEntity{

    public AdEntity ad;
}
