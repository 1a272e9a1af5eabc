package com.tortetec.zhongyi.entity;

/**
 * 每日任务请求数据
 * 
 * 
 */
public class DailyTaskReqEntity {

    /**
     * 用户TOKEN
     */
    public String token;

}
