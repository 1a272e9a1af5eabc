/*
 * Update-shop response returning the shop picture and business permit as strings.
 */
package com.tortetec.zhongyi.entity;

/**
 * 修改商铺信息
 */
public class EditShopResEntity extends BaseResEntity{
    public String shop_pic;
//    *营业执照
    public String shop_permit;
}
