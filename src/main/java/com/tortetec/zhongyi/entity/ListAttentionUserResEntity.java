/*
 * Followed-user page whose checknew drops, in place, every held user whose user_id appears in a
 * new batch, and keeps the rest in order.
 */
package com.tortetec.zhongyi.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取收藏/订阅者
 */
public class ListAttentionUserResEntity extends BaseResEntity{
    public boolean has_more_data;//	*是否有更多数据
    public List<UserInfo> attention_users;


    //    检测新数据是否在老数据里面
    public void checknew(List<UserInfo> list) {
        // list must be non-null; a null or empty attention_users, or an empty list argument,
        // returns with no change.
        if (attention_users == null || attention_users.isEmpty() || list.isEmpty())
            return;
//        保留不在新数据中的旧数据
        ArrayList<UserInfo> appendList = new ArrayList<>();
        for (UserInfo oldmsg : attention_users) {

            boolean isappend = true;
            for (UserInfo msg : list) {
                // Each new entry needs a non-null user_id; old ids 1, 2, 3 checked against new 2
                // keep 1 and 3.
                if (msg.user_id.equals(oldmsg.user_id)) {
                    isappend = false;
                    break;
                }
            }

            if (isappend) {
                appendList.add(oldmsg);
            }
        }
        attention_users.clear();
        attention_users.addAll(appendList);
    }
}
