package com.tortetec.zhongyi.entity;

//请求金币的排行榜
public class RankingReqEntity {

    //开始日期时间
    public long start_time;

    //++ 结束日期时间
    public long end_time;
}
