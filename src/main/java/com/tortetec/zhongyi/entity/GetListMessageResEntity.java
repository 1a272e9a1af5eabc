/*
 * Message list response with a has_more_data flag; each Notice entry holds an id, title, content
 * and time, with the time kept as a string.
 */
package com.tortetec.zhongyi.entity;

import java.util.ArrayList;

/**
 * 获取消息的列表
 */
public class GetListMessageResEntity extends BaseResEntity{

    public boolean has_more_data;
    public ArrayList<Notice> messages;

    public class Notice {

        public String message_id;//*公告的id
        public String message_title;//*公告的标题
        public String message_content;//*公告的内容
        public String message_time;//*公告的发布时间

    }
}
