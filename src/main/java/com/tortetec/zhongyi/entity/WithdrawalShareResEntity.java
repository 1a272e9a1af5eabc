package com.tortetec.zhongyi.entity;

//申请提现的分享
public class WithdrawalShareResEntity extends BaseResEntity {

    //当前的金币
    public float gold;

    //赠送的金币
    public float giving_gold;

}
