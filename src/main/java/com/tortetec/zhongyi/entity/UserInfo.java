/*
 * Serializable public user summary: id, nickname, avatar, growth, level and active. It can be
 * built empty or from a UserProfile, which copies exactly those six fields.
 */
package com.tortetec.zhongyi.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

    public String user_id;

    public String nickname;

    public String head_pic;

    //++ 总的 成长值
    public long growth;

    //++ 等级
    public int level;
    
    //++ 活跃值
    public long active;

    public UserInfo() {
    }

    /**
     * Gold and the other profile fields are not copied; a null userProfile throws
     * NullPointerException.
     */
    public UserInfo(UserProfile userProfile) {
        this.user_id = userProfile.user_id;
        this.nickname = userProfile.nickname;
        this.head_pic = userProfile.head_pic;
        this.growth = userProfile.growth;
        this.level = userProfile.level;
        this.active = userProfile.active;
    }
}
