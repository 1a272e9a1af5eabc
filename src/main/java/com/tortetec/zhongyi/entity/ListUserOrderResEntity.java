/*
 * Response holding one page of a user's orders, each carrying its product with shop details and a
 * comment flag, plus has_more_data for further paging.
 */
package com.tortetec.zhongyi.entity;

import java.util.List;

//请求订单列表
public class ListUserOrderResEntity extends BaseResEntity {

    public List<Order> orders;

    public boolean has_more_data;

    public static class Order {

        public String order_id;
        //-- 消费时间
        public long consumption_time;
        //-- 取消时间
        public long cancel_time;
        //++ 结束时间
        public long end_time;
        //消费的金币
        public float gold;
        public ProductAndShopEntity product_info;
        public boolean is_comments;
    }
}
