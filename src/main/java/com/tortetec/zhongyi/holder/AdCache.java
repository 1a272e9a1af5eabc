/*
 * Gathers ads for a list screen. begin() creates and returns the shared list, addPending() queues
 * ads, and commit() moves the queue to the front of the list; clear() drops both lists so later
 * calls do nothing.
 */
package com.tortetec.zhongyi.holder;

import com.tortetec.zhongyi.entity.ListUserShopAdResEntity;

import java.util.ArrayList;

/**
 * 缓存广告列表
 */
public class AdCache {
    private static ArrayList<ListUserShopAdResEntity.AD> ads = null;
    private static ArrayList<ListUserShopAdResEntity.AD> pending = null;
    public static ArrayList<ListUserShopAdResEntity.AD> begin(){
        ads = new ArrayList<>();
        pending = new ArrayList<>();
        return ads;
    }
    public static void addPending(ListUserShopAdResEntity.AD ad){
        if(pending!=null){
            // Inserting at index 0 keeps the queue newest first.
            pending.add(0,ad);
        }
    }
    public static void commit(){
        if(ads!=null&&pending!=null){
            //保持遍历后列表中的信息与原遍历列表顺序相同
            for(int i=pending.size()-1;i>=0;i--){
                // Walking backward while inserting at 0 keeps the queue's order at the front:
                // queuing A then B gives pending [B, A], and the list becomes [B, A, older...].
                ads.add(0,pending.get(i));
            }
            pending.clear();
        }
    }
    public static void clear(){
        ads = null;
        pending = null;
    }
}
