/*
 * Home data request carrying the user's latitude and longitude as doubles.
 */
package com.tortetec.zhongyi.entity;

public class GetMainDatReqEntity {
    /*
    *
    * 获取首页banner
    * */
    public double user_latitude;//	用户纬度
    public double user_longitude;//	用户经度

}
