/*
 * Merchant delete-product request: a token and a datas string, plus a nested Data grouping the
 * product id and password.
 */
package com.tortetec.zhongyi.entity;

/**
 * 商家-删除商品
 */
public class DeleteProductReqEntity {
    public String datas;
    public String token;

    public static class Data{
        //         *商品id
        public String product_id;
        //         *登录密码
        public String login_password;
    }
}
