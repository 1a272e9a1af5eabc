/*
 * Profile edit request; sex starts at -1, while birthday defaults to 0.
 */
package com.tortetec.zhongyi.entity;

/**
 * 编辑用户个人资料
 */
public class EditUserReqEntity {
    public String token;
    public String nickname;
    public String profession;//职业
//    生日
    public long birthday ;
    public String email;
//        性别
    public int sex=-1;

}
