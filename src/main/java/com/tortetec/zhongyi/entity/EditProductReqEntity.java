/*
 * Merchant edit-product request. Unlike the delete requests, datas here is a typed Data object,
 * and login_password sits beside the token rather than inside Data.
 */
package com.tortetec.zhongyi.entity;

import java.util.List;

/**
 * 商家-编辑商品信息
 */
public class EditProductReqEntity {

    public EditProductReqEntity.Data datas;
    public String token;
    public String login_password;

    public static class Data {
//        *商品id
        public String product_id;
//        *商品介绍
        public String product_introduction;
//        * 商品名字
        public String product_name;
//        * 商品库存数量
        public int product_inventory;
//        * 删除商品图片的地址
        public List<String> delete_images;
    }

}
