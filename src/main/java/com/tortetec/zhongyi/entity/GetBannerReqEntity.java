/*
 * Home banner request whose only parameter is an integer banner_type.
 */
package com.tortetec.zhongyi.entity;

public class GetBannerReqEntity {
    /*
    * 获取首页banner
    * */

    public int banner_type;
}
