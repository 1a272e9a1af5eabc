/*
 * Response that lists the day's tasks; tasks has no default list, so it stays null unless the
 * response fills it.
 */
package com.tortetec.zhongyi.entity;

import java.util.ArrayList;

/**
 * 每日任务响应数据
 * 
 * 
 */
public class DailyTaskResEntity extends BaseResEntity {

    /**
     * 任务列表
     */
    public ArrayList<Task> tasks;

    /**
     * One task with its progress, complete_count out of task_total, and the growth and gold it
     * rewards.
     */
    public static class Task {
        /**
         * 任务标识
         */
        public String task_id;

        /**
         * 任务名称
         */
        public String task_name;

        /**
         * 任务类型
         */
        public int task_type;

        /**
         * 任务数
         * 
         */
        public int task_total;

        /**
         * 完成数
         * 
         */
        public int complete_count;

        /**
         * 奖励活跃值
         * 
         */
        public int reward_growth;

        /**
         * 奖励金额
         * 
         */
        public float reward_gold;
    }
}
