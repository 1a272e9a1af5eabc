package com.tortetec.zhongyi.entity;

/**
 * 金币变化请求数据
 * 
 * 
 */
public class ChangeGoldInfoReqEntity {

    /**
     * 金币类型
     */
    public int gold_type;

    /**
     * 用户TOKEN
     */
    public String token;

    /**
     * 开始时间
     */
    public long start_time;

    /**
     * 结束时间
     */
    public long end_time;

    /**
     * 起始位置
     */
    public int begin;
}
