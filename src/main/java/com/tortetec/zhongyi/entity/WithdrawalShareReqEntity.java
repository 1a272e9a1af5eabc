/*
 * Request to share a withdrawal, identified by withdrawals_id, sent with a token.
 */
package com.tortetec.zhongyi.entity;

//申请提现的分享
public class WithdrawalShareReqEntity {

    public String token;

    public String withdrawals_id;
}
