package com.tortetec.zhongyi.entity;

//上下架商品
public class ProductShelvesReqEntity {

    /**
     * Payload for one shelving change; datas carries it in serialized string form.
     */
    public static class Data {

        //商品编号
        public String product_id;

        //是否设定为上架,
        // true代表上架， false 代表下架
        public boolean is_shelves;

        //商家密码
        public String login_password;
    }

    public String token;

    //++ Data 的数据
    public String datas;

}
