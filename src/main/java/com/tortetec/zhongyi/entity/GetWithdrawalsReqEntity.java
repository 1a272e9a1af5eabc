/*
 * Withdrawal list request whose only parameter is the user token.
 */
package com.tortetec.zhongyi.entity;

/**
 * 获取提现申请
 */
public class GetWithdrawalsReqEntity {
    public String token;
}
