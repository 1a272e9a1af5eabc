package com.tortetec.zhongyi.entity;

public class ListDiscountProductReqEntity {

    /**
     * 0 discount products, 1 time-limited specials.
     */
    public int type;//*商品分类（默认0） 0优惠产品 1限时特价
    public int begin;//开始位置
}
