/*
 * Home page response with banners and products. checkBanner and checknew follow one pattern: each
 * rebuilds its list in place from the old entries whose id is missing from a new batch, matching
 * by banner_id and product_id respectively, and keeps their order.
 */
package com.tortetec.zhongyi.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取首页的
 */
public class ListMainProductResEntity extends BaseResEntity{
    public List<BanneryEntity> banners;
    public List<ProductAndShopEntity> products;

    //    检测新数据是否在老数据里面


    public void checkBanner(List<BanneryEntity> list) {
        // Neither method accepts a null argument; each returns unchanged when its held list is
        // null or empty, or when the new list is empty.
        if (banners == null || banners.isEmpty() || list.isEmpty())
            return;
//        获取未变的数据
        ArrayList<BanneryEntity> appendList = new ArrayList<>();
        for (BanneryEntity oldmsg : banners) {

            boolean isappend = true;
            for (BanneryEntity msg : list) {
                if (msg.banner_id.equals(oldmsg.banner_id)) {
                    isappend = false;
                    break;
                }
            }

            if (isappend) {
                appendList.add(oldmsg);
            }
        }
        banners.clear();
        banners.addAll(appendList);
    }


    public void checknew(List<ProductAndShopEntity> list) {
        if (products == null || products.isEmpty() || list.isEmpty())
            return;
//        保留不在新数据中的旧数据
        ArrayList<ProductAndShopEntity> appendList = new ArrayList<>();
        for (ProductAndShopEntity oldmsg : products) {

            boolean isappend = true;
            for (ProductAndShopEntity msg : list) {
                // The nested scan costs up to old size times new size comparisons; for example, 20
                // held and 10 new products mean up to 200 equals calls.
                if (msg.product_id.equals(oldmsg.product_id)) {
                    isappend = false;
                    break;
                }
            }
            if (isappend) {
                appendList.add(oldmsg);
            }
        }
        products.clear();
        products.addAll(appendList);
    }

}
