/*
 * Gathers shops for a list. begin() creates and returns the shared list, addPending() queues
 * shops, and commit() appends them to the list end in call order and empties the queue. clear()
 * drops both lists so later adds and commits do nothing.
 */
package com.tortetec.zhongyi.holder;

import com.tortetec.zhongyi.entity.ShopInfo;

import java.util.ArrayList;

/**
 * 缓存商家信息。
 */
public class ShopInfoCache {
    private static ArrayList<ShopInfo> shops = null;
    private static ArrayList<ShopInfo> pending = null;
    public static ArrayList<ShopInfo> begin(){
        shops = new ArrayList<>();
        pending = new ArrayList<>();
        return shops;
    }
    public static void addPending(ShopInfo shopInfo){
        if(pending!=null){
            pending.add(shopInfo);
        }
    }
    public static void commit(){
        if(shops!=null&&pending!=null){
            shops.addAll(pending);
            pending.clear();
        }
    }
    public static void clear(){
        shops = null;
        pending = null;
    }
}
