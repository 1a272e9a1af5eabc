package com.tortetec.zhongyi.entity;

//用户领取奖励
public class RewardResEntity extends BaseResEntity {

    //++ 总的金币数
    public float gold = 0;

    //++ 总的 活跃值
    public long active = 0;

    //++ 总的 成长值
    public long growth = 0;

    /**
     * User level after the reward is applied.
     */
    public int level;

}
