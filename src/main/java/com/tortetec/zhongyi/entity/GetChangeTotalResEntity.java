/*
 * Coin-total response returning the summed amount as the float sum_gold.
 */
package com.tortetec.zhongyi.entity;

public class GetChangeTotalResEntity extends BaseResEntity{
    public float sum_gold;//*总金币
}
