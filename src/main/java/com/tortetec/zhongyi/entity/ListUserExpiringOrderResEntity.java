/*
 * Expiring-order page; each Order has an id, a float gold amount and a long end_time timestamp.
 */
package com.tortetec.zhongyi.entity;

import java.util.List;

/**
 * 获取过期订单
 */
public class ListUserExpiringOrderResEntity extends BaseResEntity{
    public boolean has_more_data;
    public List<Order> orders;

    public class Order {
        public String order_id;//*订单id
        public float gold;//*金币
        public long end_time;//*时间戳
    }
}
