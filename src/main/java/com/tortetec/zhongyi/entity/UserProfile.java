/*
 * Holds the signed-in user's profile, two per-day completion records and two follow lists.
 * addCompleteTask and addCompleteShare write a Complete record stamped with a day value.
 * isCompleteTask and isCompleteShare report a hit only when that stamp equals
 * DateUtils.toStartOfDay of the current time, so records from an earlier day read as absent. The
 * follow lists are edited through attentionStore, attentionUser and the cancel methods, which
 * share the private find and remove helpers. attentionUser, and any removal that finds a match,
 * write the whole profile through UserPreferences; attentionStore and the day records do not.
 */
package com.tortetec.zhongyi.entity;

import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.storage.UserPreferences;
import com.tortetec.zhongyi.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class UserProfile {

    public String key;

    public String token;

    public String appPassword;

    public String user_id;

    //++ 成长值
    public long growth;

    //++ 等级
    public int level;

    //++ 活跃值
    public long active;

    //++ 账户金币
    public float gold;

    //手机号码
    public String phone_number;

    public String nickname;

    //++ 头像数据
    public String head_pic;

    //++ 生日数据
    public long birthday;

    //++ 0-男 1-女
    public int sex;

    //++ 邮箱
    public String email;

    //++ 职业
    public String profession;

    //++ 绑定的账户金币
    public float bind_gold;

    //++ 邀请码，注册的时候会用到，这个是用户注册的验证码
    public String invite_code;

    //是否第三方登录
    public boolean third_login;

    //是否资料完善
    public boolean is_complete;

    //++ 推荐人邀请码
    public String service_code;

    /**
     * Null until the first addCompleteTask; it holds ids for one day only.
     */
    public Complete complete_task;

    /**
     * Null until the first addCompleteShare; same one-day rule as complete_task.
     */
    public Complete complete_share;

    //++ 关注的商家编号
    public List<String> attention_store = new ArrayList<>();

    //++ 关注的用户编号（其它用户）
    public List<String> attention_user = new ArrayList<>();

    /**
     * 计算年龄
     */
    public int getAge() {
        // A birthday of zero or below is treated as unset and gives an age of 0.
        if (birthday > 0) {
            Calendar birthdayCalendar = Calendar.getInstance();
            birthdayCalendar.setTimeInMillis(birthday);
            Calendar calendar = Calendar.getInstance();
            // Only calendar years are subtracted, in the default time zone. For example, with a
            // birthday of 1990-12-31, on 2020-01-01 this returns 30.
            return calendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        } else {
            return 0;
        }
    }

    /**
     * A day stamp plus the ids recorded on that day; completes starts as an empty list.
     */
    public static class Complete {

        //完成记录所在的日期
        public long complete_daytime;

        //当天记录标签
        public List<String> completes = new ArrayList<>();
    }

    /**
     * Resets the list when the day changes, so ids from an earlier day are discarded. The day must
     * be a day-truncated time that matches DateUtils.toStartOfDay. Otherwise isCompleteTask will
     * never match. The same id may be added more than once.
     */
    public void addCompleteTask(long complete_daytime, String task_id) {
        // The first record creates the holder, so no day comparison is needed.
        if (complete_task == null) {
            complete_task = new Complete();
            complete_task.complete_daytime = complete_daytime;
            complete_task.completes.add(task_id);
        } else {
            if (complete_task.complete_daytime != complete_daytime) {
                complete_task.completes.clear();
            }
            // The stamp is rewritten even when unchanged, so the holder always carries the day of
            // the latest add.
            complete_task.complete_daytime = complete_daytime;
            complete_task.completes.add(task_id);
        }
    }

    /**
     * Same day-reset logic as addCompleteTask, for shared ad ids. With stamp D holding [a], adding
     * b for D gives [a, b], while adding b for D+1 gives [b]. Duplicates are kept.
     */
    public void addCompleteShare(long complete_daytime, String advertise_id) {
        if (complete_share == null) {
            complete_share = new Complete();
            complete_share.complete_daytime = complete_daytime;
            complete_share.completes.add(advertise_id);
        } else {
            if (complete_share.complete_daytime != complete_daytime) {
                complete_share.completes.clear();
            }
            complete_share.complete_daytime = complete_daytime;
            complete_share.completes.add(advertise_id);
        }
    }

    public boolean isCompleteTask(String task_id) {
        if (complete_task == null) {
            return false;
        }
        // The stored stamp must equal this value exactly; any other stamp makes the method return
        // false without searching.
        long nowDayTime = DateUtils.toStartOfDay(System.currentTimeMillis());
        if (complete_task.complete_daytime == nowDayTime) {
            return find(complete_task.completes, task_id);
        }
        return false;
    }

    public boolean isCompleteShare(String advertise_id) {
        if (complete_share == null) {
            return false;
        }
        // Same exact-day match as isCompleteTask, applied to the share record.
        long nowDayTime = DateUtils.toStartOfDay(System.currentTimeMillis());
        if (complete_share.complete_daytime == nowDayTime) {
            return find(complete_share.completes, advertise_id);
        }
        return false;
    }

    /**
     * Appends with no duplicate check and does not save the profile.
     */
    public void attentionStore(String shopId) {
        if (attention_store == null) {
            attention_store = new ArrayList<>();
        }
        attention_store.add(shopId);
    }

    /**
     * Removes every matching id; the profile is saved only if at least one was removed.
     */
    public void cancelAttentionShop(String shopid) {
        remove(attention_store, shopid);
    }

    /**
     * False when the list is null; shopId must not be null, because find calls equals on it.
     */
    public boolean isAttentionStore(String shopId) {
        return find(attention_store, shopId);
    }

    public void attentionUser(String otherUserId) {
        if (attention_user == null) {
            attention_user = new ArrayList<>();
        }
        attention_user.add(otherUserId);
        // Saves the whole profile after each add, through a new UserPreferences bound to the
        // application instance.
        new UserPreferences(ZhongYiApplication.getInstance()).saveProfile(this);
    }

    public void cancelAttentionUser(String otherUserId) {
        remove(attention_user, otherUserId);
    }

    public boolean isAttentionUser(String otherUserId) {
        return find(attention_user, otherUserId);
    }

    /**
     * Linear scan. A null list gives false, and a null value throws NullPointerException because
     * equals is called on it.
     */
    private boolean find(List<String> list, String value) {
        if (list == null) {
            return false;
        } else {
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (value.equals(next)) return true;
            }
        }
        return false;
    }

    /**
     * Removes all equal entries through the iterator, which avoids ConcurrentModificationException
     * during the loop. A null element in the list throws, because equals is called on the element.
     */
    private void remove(List<String> list, String value) {

        if (list != null) {
            boolean update = false;
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (next.equals(value)) {
                    update = true;
                    iterator.remove();
                }
            }
            // Saving only on change avoids a write when the id was absent.
            if (update) {
                new UserPreferences(ZhongYiApplication.getInstance()).saveProfile(this);
            }
        }
    }
}
