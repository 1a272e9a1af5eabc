/*
 * Ad list request by begin offset and user location; shop_type and ad_type start at -1, their
 * stated default.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取广告的列表
 */
public class ListAdReqEntity {
    public int begin;//* 开始位置
    public double user_latitude;//* 用户地理位置纬度
    public double user_longitude;//* 用户地理位置经度

    public int shop_type=-1;//广告分类（默认-1）/*商家类别(0鼓励大家、1诊疗有道、2誉满诊疗、3本草药铺、4悬壶济世、5世代传承、6观医院)*/
    public int ad_type=-1;//广告类型（0文章类、1答题类、2调研类）（默认-1）

}
