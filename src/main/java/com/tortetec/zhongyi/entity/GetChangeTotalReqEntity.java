/*
 * Coin-total request by token, gold type and a start-to-end time range.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取不同类型的金币总和
 */
public class GetChangeTotalReqEntity {
    public String token;
    public long start_time;//*开始时间
    public long end_time;//*结束时间
    public int gold_type;//*类型
}
