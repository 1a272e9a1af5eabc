/*
 * Totals response with a user count and two gold sums stored as doubles.
 */
package com.tortetec.zhongyi.entity;

public class GetTotalInfoResEntity extends BaseResEntity{

    public int  user_total;
    public double  user_total_gold;
    public double  user_withdrawals_total_gold;
}
