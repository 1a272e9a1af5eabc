package com.tortetec.zhongyi.entity;

//签到
public class SignInResEntity extends BaseResEntity {

    /**
     * Time of this sign-in.
     */
    public long sigin_time;

    public float gold;

    public long active;

    public long growth;

    //-- 赠送的 活跃值
    public long giving_active;

    //-- 赠送的 金币
    public float giving_gold;

    //-- 等级
    public int level;
}
