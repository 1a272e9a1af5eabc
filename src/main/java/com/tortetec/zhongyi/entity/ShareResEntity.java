/*
 * Share response with the user's updated gold, active and growth values, a day stamp, the granted
 * bonuses and the level.
 */
package com.tortetec.zhongyi.entity;

//分享成功
public class ShareResEntity extends BaseResEntity {

    public float gold;

    public long active;

    public long growth;

    public long complete_daytime;

    //-- 赠送的 活跃值
    public long giving_active;

    //-- 赠送的 金币
    public float giving_gold;

    //-- 等级
    public int level;
}
