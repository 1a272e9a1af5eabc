package com.tortetec.zhongyi.entity;

import java.util.ArrayList;
import java.util.List;

public class ListDiscountProductResEntity extends BaseResEntity{

    public boolean has_more_data;
    public List<Product> products;

    public static class Product {
        public String product_id;//*商品id
        public String product_name;//*商品名
        public String product_introduction;//*商品介绍
        public int product_inventory;//*商品库存
        public boolean is_shelves;//*商品是否上架（是否售罄）
        public float product_originalprice;//*商品原价
        public float product_discountprice;//*商品折扣价
        public int comment_count;//*评论数
        public long start_time;//*开始（限时评论）
        public long end_time;//*结束（限时评论）

        /**
         * For time-limited items: 0 not started, 1 running, 2 ended, 3 removed. Other items are 1.
         */
        public int status;//*商品状态(对于限时购是否已经开始购 0未开始、1 进行中、2 已结束、3 已下架）（非 限时购默认是1）
        public boolean full_shopdiscount;//* 是否满足店铺折扣条件
        public int salescount;//*累计销售
        /**
         * Starts as an empty list, so a response without images does not leave it null.
         */
        public ArrayList<String> img_urls = new ArrayList<>();// *商品图片(要有缩略图)
        public ShopInfo shop_info;//*店铺信息
    }
}
