/*
 * Gathers articles for a list. begin() creates and returns the shared list, addPending() queues
 * articles newest first, commit() moves the queue to the list front, and clear() empties and drops
 * the list.
 */
package com.tortetec.zhongyi.holder;

import com.tortetec.zhongyi.entity.ArticleInfo;

import java.util.ArrayList;
import java.util.List;

public class ArticleCache {
    private static ArrayList<ArticleInfo> articles = null;
    private static ArrayList<ArticleInfo> pending = null;
    public static List<ArticleInfo> begin(){
        articles = new ArrayList<>();
        pending = new ArrayList<>();
        return articles;
    }
    public static void addPending(ArticleInfo article){
        if(pending!=null){
            pending.add(0,article);
        }
    }
    public static void commit(){
        if(articles!=null&&pending!=null){
            //保持遍历后列表中的信息与原遍历列表顺序相同
            for(int i=pending.size()-1;i>=0;i--){
                // Iterating backward while inserting at 0 keeps the queue's order at the front, so
                // articles added A then B end up B, A ahead of older items.
                articles.add(0,pending.get(i));
            }
            pending.clear();
        }
    }
    public static void clear(){
        if(articles!=null) {
            articles.clear();
        }
        articles = null;
    }
}
