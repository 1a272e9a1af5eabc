package com.tortetec.zhongyi.entity;

//完善注册信息
public class PerfectRegisterResEntity extends BaseResEntity {

    //-- 总的金币数
    public float gold;

    //-- 总的 成长值
    public long growth;

    //-- 总的 活跃值
    public long active;

    //-- 赠送的 活跃值
    public long giving_active;

    //-- 赠送的 金币
    public float giving_gold;

    //-- 等级
    public int level;


}
