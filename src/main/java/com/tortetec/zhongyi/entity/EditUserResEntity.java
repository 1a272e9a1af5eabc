package com.tortetec.zhongyi.entity;

/**
 * 编辑用户个人资料
 */
public class EditUserResEntity extends BaseResEntity{
    public String nickname;//用户昵称
    public String head_pic;//头像
    public int level;//等级
    public long growth;/* 成长值*/
    public long active;/* 积分*/
    public float gold;/* 余额*/
    /**
     * Amounts given to the user, separate from gold and active.
     */
    public float giving_gold;
    public long giving_active;
}
