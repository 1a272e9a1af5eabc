package com.tortetec.zhongyi.entity;

/**
 * 领取任务奖励请求数据
 * 
 * 
 */
public class AwardTaskReqEntity {

    /**
     * 用户TOKEN
     */
    public String token;
    /**
     * 任务ID
     */
    public String task_id;
}
