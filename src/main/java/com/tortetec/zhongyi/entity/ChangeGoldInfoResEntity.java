/*
 * One page of gold balance changes; has_more_data tells whether another page follows after this
 * one.
 */
package com.tortetec.zhongyi.entity;

import java.util.List;

/**
 * 金币变化响应数据
 * 
 * 
 */
public class ChangeGoldInfoResEntity extends BaseResEntity {

    /**
     * 金币变化列表
     */
    public List<Data> datas;

    /**
     * 是否还有更多数据
     */
    public boolean has_more_data;

    /**
     * One change entry: the amount, time, description and two type codes.
     */
    public static class Data {

        /**
         * 金币数量
         */
        public float change_value;

        /**
         * 金币变化时间
         */
        public long change_time;

        /**
         * 金币变化描述
         */
        public String change_desc;

        /**
         * 金币变化类型
         */
        public int change_type;

        /**
         * 金币类型
         */
        public int gold_type;

    }

}
