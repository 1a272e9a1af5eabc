/*
 * Followed-shop page whose checknew drops, in place, every held shop whose shop_id appears in a
 * new batch, and keeps the rest in order.
 */
package com.tortetec.zhongyi.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取关注的店铺列表
 */
public class ListAttentionShopResEntity extends BaseResEntity{
    public boolean has_more_data;//*是否有更多数据
    public List<ShopInfo> attention_shops;



    //    检测新数据是否在老数据里面
    public void checknew(List<ShopInfo> list) {
        // list must be non-null; a null or empty attention_shops, or an empty list argument,
        // returns with no change.
        if (attention_shops == null || attention_shops.isEmpty() ||list.isEmpty())
            return;
//        保留不在新数据中的旧数据
        ArrayList<ShopInfo> appendList = new ArrayList<>();
        for (ShopInfo oldmsg : attention_shops) {

            boolean isappend = true;
            for (ShopInfo msg : list) {
                // Each new entry needs a non-null shop_id; old ids 1, 2, 3 checked against new 2
                // keep 1 and 3.
                if (msg.shop_id.equals(oldmsg.shop_id)) {
                    isappend = false;
                    break;
                }
            }

            if (isappend) {
                appendList.add(oldmsg);
            }
        }
        attention_shops.clear();
        attention_shops.addAll(appendList);
    }


}
