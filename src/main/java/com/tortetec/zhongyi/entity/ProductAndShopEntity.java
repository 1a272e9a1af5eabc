/*
 * Product record that also embeds its shop's ShopInfo, so one object carries both; unlike
 * ProductEntity it has no shop_id field and is not Serializable.
 */
package com.tortetec.zhongyi.entity;

import java.util.ArrayList;

public class ProductAndShopEntity {

    //商品编号
    public String product_id;

    //商品名称
    public String product_name;

    //++ 商品原价
    public float product_originalprice;

    //++ 商品折扣价
    public float product_discountprice;

    //是否满折
    public boolean full_shopdiscount;

    //折扣开始时间
    public long start_time;

    /**
     * End of the discount window started by start_time.
     */
    public long end_time;

    //商品描述
    public String product_introduction;

    //商品状态，0：未上架 1：已上架 2：被屏蔽
    public int status;

    //商品销售量
    public int salescount;

    //inventory 库存
    public int product_inventory;

    public int comment_count;

    public ArrayList<String> img_urls;

    public ShopInfo shop_info;
}
