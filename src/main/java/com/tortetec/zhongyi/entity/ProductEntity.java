/*
 * Serializable product record that can overwrite its own fields from another instance through
 * copy. The copy gets its own image-url list, so later edits to one list do not show in the other.
 */
package com.tortetec.zhongyi.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductEntity implements Serializable {

    public String product_id;

    public String shop_id;

    public String product_name;

    //++ 商品原价
    public float product_originalprice;

    //++ 商品折扣价
    public float product_discountprice;

    //++ 是全场折扣
    public boolean full_shopdiscount;

    //商品折扣开始时间
    public long start_time;

    //商品折扣结束时间
    public long end_time;

    //++ 商品描述
    public String product_introduction;

    //商品状态，0：未上架 1：已上架 2：被屏蔽
    public int status;

    //商品销售量
    public int salescount;

    //++ 商品库存
    public int product_inventory;

    //++ 评论数量
    public int comment_count;

    public List<String> img_urls;

    /**
     * Copies every field by plain assignment; strings are shared, which is harmless because String
     * is immutable. A null productEntity throws NullPointerException.
     */
    public void copy(ProductEntity productEntity) {
        this.product_id = productEntity.product_id;
        this.full_shopdiscount = productEntity.full_shopdiscount;
        this.shop_id = productEntity.shop_id;
        this.product_name = productEntity.product_name;
        this.product_originalprice = productEntity.product_originalprice;
        this.product_discountprice = productEntity.product_discountprice;
        this.start_time = productEntity.start_time;
        this.end_time = productEntity.end_time;
        this.product_introduction = productEntity.product_introduction;
        this.status = productEntity.status;
        this.salescount = productEntity.salescount;
        this.product_inventory = productEntity.product_inventory;
        this.comment_count = productEntity.comment_count;
        // When the source has no image list, this object's existing img_urls is left as it was
        // rather than set to null; otherwise a fresh ArrayList is built from the source's entries.
        if (productEntity.img_urls != null) {
            img_urls = new ArrayList<>();
            img_urls.addAll(productEntity.img_urls);
        }
    }
}
