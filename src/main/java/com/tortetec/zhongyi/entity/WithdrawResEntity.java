/*
 * Withdrawal response whose data holds the remaining gold, the withdrawal id and the time as a
 * String.
 */
package com.tortetec.zhongyi.entity;

// 提现的返回参数
public class WithdrawResEntity extends BaseResEntity {

    public Data data;

    public static class Data {

        //当前的金币
        public float gold;

        public String withdrawals_id;
        public String withdrawals_time;
    }

}
