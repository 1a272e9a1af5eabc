package com.tortetec.zhongyi.entity;

import java.util.ArrayList;

/**
 * 获取提现申请
 */
public class GetWithdrawalsResEntity extends BaseResEntity{
    public ArrayList<Data> data;
    /**
     * Status codes: -1 failed, 0 pending, 1 approved, 2 paid, 3 rejected because of invalid user
     * info.
     */
    public class Data{
//        *state -1提现失败 0提现未处理 1提现审核通过 2提现打款完成 3非法操作（用户信息有误）
        public String withdrawals_user;//	*用户ID
        public String withdrawals_id;//		提现申请ID 退款查询用
        public String withdrawals_account;//用户微信或支付宝
        public String withdrawals_account_type;//账号类型 微信账号或者支付宝账号
        /**
         * Amount kept as a string; parse it before doing any math.
         */
        public String withdrawals_gold;//提现金额
        public String withdrawals_time;//提现申请时间
        public String withdrawals_status;//	提现状态（state）
        public String withdrawals_audit_time;//审核时间（最后）（减完状态后的时间）
        public String withdrawals_faild_desc;//拒绝原因（如果失败）
        public boolean withdrawals_is_share;//是否再此申请（参与）
    }
}
