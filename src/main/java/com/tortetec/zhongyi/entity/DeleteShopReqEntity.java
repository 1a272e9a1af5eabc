/*
 * Merchant delete-shop request: a token and a datas string, plus a nested Data grouping the shop
 * id and password.
 */
package com.tortetec.zhongyi.entity;

/**
 * 商家-删除店铺
 */
public class DeleteShopReqEntity {
    public String datas;
    public String token;

    public static class Data {
        //         *店铺id
        public String shop_id;
        //         *登录密码
        public String login_password;
    }
}
