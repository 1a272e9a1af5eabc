package com.tortetec.zhongyi.entity;

/**
 * 确认充值响应数据
 * 
 * 
 */
public class CheckTopUpResEntity extends BaseResEntity {

    /**
     * 金币
     */
    public float gold;
    /**
     * 充值金币
     */
    public float top_up_gold;
    /**
     * 绑定金币
     */
    public float bind_gold;
    /**
     * 活跃度增长值
     */
    public int growth;
    /**
     * 活跃度
     */
    public int active;
    /**
     * 等级
     */
    public int level;

}
