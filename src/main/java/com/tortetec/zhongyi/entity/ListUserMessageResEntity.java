/*
 * Personal notice page: UserMessageEntity items plus a has_more_data flag.
 */
package com.tortetec.zhongyi.entity;

import java.util.List;

/**
 * 获取个人公告
 */
public class ListUserMessageResEntity extends BaseResEntity{
    public boolean has_more_data;
    public List<UserMessageEntity> messages;
}
