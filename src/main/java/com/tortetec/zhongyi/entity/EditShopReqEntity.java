/*
 * Update-shop request: token, shop id and the editable name, licence, photo, location, address,
 * introduction, phone, type and agreement code.
 */
package com.tortetec.zhongyi.entity;

/**
 * 修改商铺信息
 *
 */
public class EditShopReqEntity {
    public String token;
//    *商家id地址
    public String shop_id;
//    *商家名字
    public String shop_name;
//    *商家营业执照
    public String shop_card;
//    *门头照片
    public String shop_url;

    /**
     * Left unset, both coordinates stay at the Java default of 0.0.
     */
    public double shop_latitude;
    public double shop_longitude;
//    *详细地址
    public String shop_address;
//    *介绍
    public String shop_introduction;
//    *联系电话（商铺）
    public String shop_tel;

    public int shop_type;

//    * 是否同意商家协议
    public String service_code;
}
