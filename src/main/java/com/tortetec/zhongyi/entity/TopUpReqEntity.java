package com.tortetec.zhongyi.entity;

/**
 * 充值的请求参数
 */
public class TopUpReqEntity {

    /**
     * 充值的金额
     */
    public Double price;

    /**
     * 支付商品的标题：
     * 该参数最长为128个汉字，银联也作为该接口的 参数用于风控等场景，请商户按照此要求传入合理信息，但不能涉敏。
     *
     * 如支付宝、微信等app支付的body字段
     */
    public String body;

    /**
     * 订单标题：
     * 粗略描述用户的 支付目的。如“xxx品牌xxx门店消费”
     */
    public String subject;

    /**
     * 用户充值的类型：0-支付宝 1-微信 2-银联
     */
    public int type;

    /**
     * 充值用户的ID
     */
    public String request_data;

    /**
     * Session token of the user topping up.
     */
    public String token;
}
