/*
 * Reward claim request carrying a token and a String datas; nested Data lists a type, an id and a
 * gold amount.
 */
package com.tortetec.zhongyi.entity;

//用户领取奖励
public class RewardReqEntity {

    public String token;


    public static class Data {

        public int reward_object_type;

        public String reward_object_id;

        public float reward_gold;
    }

    //数据
    public String datas;
}
