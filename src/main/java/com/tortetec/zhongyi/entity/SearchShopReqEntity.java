/*
 * Nearby-shop search criteria; the user's position travels as two separate double coordinates.
 */
package com.tortetec.zhongyi.entity;

/**
 * 搜索附近商家的请求内容
 */
    public class SearchShopReqEntity {

        /**
         * 商家的类型：0-所有商家类型
         */
        public int shop_type;

        /**
         * 商家的名称：作为关键字搜索哦（注：参数可为空）
         */
        public String shop_name;

        /**
         * 用户的经纬度
         */
        public double user_latitude;
        public double user_longitude;

    }
