/*
 * Serializable shop record covering identity, owner, address with latitude and longitude, type,
 * contact details and document images. It also holds an audit status, and audit_explain only
 * matters when that status is 2. SERIALIZABLE_EXTRA_SHOP_INFO is a fixed key string.
 */
package com.tortetec.zhongyi.entity;

import java.io.Serializable;

public class ShopInfo implements Serializable{

    /**
     * A single constant shared by every instance; it is not serialized with the object.
     */
    public static final String SERIALIZABLE_EXTRA_SHOP_INFO = "shop_info";

    //商家编号
    public String shop_id;


    //申请搜索码
    public String request_code;

    //用户编号
    public String user_id;

    //商家名称
    public String shop_name;

    //商家地址
    public String shop_address;

    public double shop_latitude, shop_longitude;

    //++ 商家类型
    public int shop_type;

    //商家图片
    public String shop_pic;

    //++ 商家网址
    public String shop_url;

    //++ 商家电话
    public String shop_tel;

    //++ 商家简介
    public String shop_introduction;

    //++ 商家证件图
    public String shop_card;

    //++ 商家营业执照
    public String shop_permit;

    /**
     * 0：申请开通中 1：正常营业 2：申请被屏蔽，等待审核
     */
    public int status;

    /**
     * 如果status是等于2的话，这个参数就应该是有效的（只有0和1的话，可以忽略），
     * 会提示不通过的原因
     */
    public String audit_explain;
}
