/*
 * Withdrawal request with the gold amount as a String, account type, account, password and token;
 * it extends BaseResEntity.
 */
package com.tortetec.zhongyi.entity;

// 提现请求参数
public class WithdrawReqEntity extends BaseResEntity {

    //提现的金币
    public String withdrawals_gold;

    //0-微信  1-支付宝
    public int withdrawals_account_type;

    //提现账号
    public String withdrawals_account;

    //密码
    public String login_password;

    public String token;
}
