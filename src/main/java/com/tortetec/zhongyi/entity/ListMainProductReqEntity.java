/*
 * Home product list request carrying the user's latitude and longitude.
 */
package com.tortetec.zhongyi.entity;

public class ListMainProductReqEntity {
    public double user_latitude;// *用户地理位置纬度
    public double user_longitude;//*用户地理位置经度

}
