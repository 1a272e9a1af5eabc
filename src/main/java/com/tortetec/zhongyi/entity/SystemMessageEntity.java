/*
 * Serializable system notice with an id, title, time and content, all public fields.
 */
package com.tortetec.zhongyi.entity;

import java.io.Serializable;

//系统通知消息
public class SystemMessageEntity implements Serializable {

    public String message_id;

    //++ 消息标题
    public String message_title;

    //++ 消息时间
    public long message_time;

    //++ 消息内容
    public String message_content;
}
